/*
 * Value wrapper for a zzkw payload with a fixed JobPriority.DEFAULT priority, so equality, hashing
 * and text depend on the payload alone.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzkw;

public final class LogEvent {
    public final zzkw payload;

    public LogEvent(zzkw payload) {
        this.payload = payload;
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof LogEvent) {
                LogEvent logEvent = (LogEvent) obj;
                if (!this.payload.equals(logEvent.payload)) {
                    return false;
                }
                JobPriority.DEFAULT.equals(JobPriority.DEFAULT);
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 1000003 * 1000003 wraps in int arithmetic, but the result is the same constant for every
        // event, so hashes stay consistent with equals.
        return ((this.payload.hashCode() ^ (1000003 * 1000003)) * 1000003) ^ JobPriority.DEFAULT.hashCode();
    }

    public final String toString() {
        return "Event{code=null, payload=" + String.valueOf(this.payload) + ", priority=" + String.valueOf(JobPriority.DEFAULT) + "}";
    }
}
