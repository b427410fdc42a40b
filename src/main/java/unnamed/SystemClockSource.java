package unnamed;

import android.os.SystemClock;

/**
 * The uptime clock of the event transport: milliseconds since boot.
 */
public final class SystemClockSource {
   public long getTime() {
      return SystemClock.elapsedRealtime();
   }
}
