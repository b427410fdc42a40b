package unnamed;

/**
 * The wall clock, in milliseconds since the epoch; kind tells the callers' clocks apart.
 */
public final class WallClock {
   public final byte kind;

   public WallClock(byte kind) {
      this.kind = kind;
   }

   public long getTime() {
      return System.currentTimeMillis();
   }
}
