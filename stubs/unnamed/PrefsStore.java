// Stand-in for the AppBrain SDK's preference store (the SDK is not served here): values read from its file, plus values put but not yet written, which reads see first.
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class PrefsStore {
    public final SharedPreferences file;
    public final Map<String, Object> storedValues;
    public final Map<String, Object> pendingValues = new HashMap<>();

    public PrefsStore(SharedPreferences file) {
        this.file = file;
        this.storedValues = new HashMap<>(file.getAll());
    }

    public synchronized Object read(String key) {
        if (pendingValues.containsKey(key)) {
            return pendingValues.get(key);
        }
        return storedValues.get(key);
    }

    public int getInt(int defaultValue, String key) {
        Object value = read(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(long defaultValue, String key) {
        Object value = read(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object value = read(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = read(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
