/*
 * Lazily loads an ActivityStats record from the SDK preferences and converts it to and from fixed
 * preference keys. getValue reads the preferences once under the object's lock and caches the
 * result. loadAsync posts that cached value to a callback through ViewDispatcher, and save writes
 * every field back.
 */
package unnamed;

public abstract class PrefStateHolder implements ValueSupplier {
    public Object cachedValue;
    public boolean dirty;
    public boolean loaded;
    public final int ttl;
    public final String timestampKey;

    public Object load(PrefsStore preferences) {
        // Missing keys default to 0 for the timestamp and to -1 for the counts and the first
        // value.
        long lastActive = preferences.getLong(0L, "pref_ola");
        int activeCount = preferences.getInt(-1, "pref_ac");
        int activeCount7 = preferences.getInt(-1, "pref_ac7");
        int activeCount30 = preferences.getInt(-1, "pref_ac30");
        int first = preferences.getInt(-1, "pref_f");
        int[] values;
        // A second value is only read when the first one is present.
        if (first >= 0) {
            int second = preferences.getInt(-1, "pref_f2");
            // Example: pref_f = 3 and pref_f2 = -1 give {3}; pref_f = -1 gives an empty array
            // whatever pref_f2 holds.
            values = second >= 0 ? new int[]{first, second} : new int[]{first};
        } else {
            values = new int[0];
        }
        return new ActivityStats(lastActive, activeCount, activeCount7, activeCount30, values);
    }

    public void save(PrefsEditor editor, Object value) {
        ActivityStats stats = (ActivityStats) value;
        editor.putLong("pref_ola", stats.lastActive);
        editor.putInt("pref_ac", stats.activeCount);
        editor.putInt("pref_ac7", stats.activeCount7);
        editor.putInt("pref_ac30", stats.activeCount30);
        int[] values = stats.values;
        // Absent entries are written as -1, which load reads as missing.
        if (values.length > 0) {
            editor.putInt("pref_f", values[0]);
        } else {
            editor.putInt("pref_f", -1);
        }
        if (values.length > 1) {
            editor.putInt("pref_f2", values[1]);
        } else {
            editor.putInt("pref_f2", -1);
        }
    }

    public void loadAsync(UserAgentCallback callback) {
        ActivityStats value = (ActivityStats) getValue();
        ViewDispatcher.post(new PlayerWrapper(callback, value, (byte) 25));
    }

    // Loads the value from the SDK preferences on first access only.
    @Override
    public final synchronized Object getValue() {
        if (!loaded) {
            // The loaded flag is set before reading, so if load throws, later calls return the
            // null cachedValue without retrying.
            loaded = true;
            PrefsStore store = AppBrainPrefs.instance.sdkPrefs.get();
            cachedValue = load(store);
        }
        return cachedValue;
    }

    public PrefStateHolder(String key,
                    long timeToLive) {
        // A key of "x" gives "x_timestamp"; the cast keeps only the low 32 bits of timeToLive.
        timestampKey =
                key.concat("_timestamp");
        ttl = (int) timeToLive;
    }
}
