package unnamed;

/**
 * A handle to read a held source through.
 */
public final class SourceHandle {
   public final Object source;

   public SourceHandle(Object source) {
      this.source = source;
   }
}
