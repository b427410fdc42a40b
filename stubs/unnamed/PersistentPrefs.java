// Stand-in for the AppBrain SDK's own preference store (values written in memory, flushed later); the SDK is not served here, so nothing is written to storage.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PersistentPrefs {
    public final Map values = new HashMap();
    public final AtomicInteger pendingWrites = new AtomicInteger();
    public final AtomicBoolean flushScheduled = new AtomicBoolean();

    public synchronized long getLong(long defaultValue, String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
