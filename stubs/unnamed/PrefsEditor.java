// Stand-in for the AppBrain SDK's preference editor (the SDK is not served here): puts are seen by the store at once and written to its file on apply or commit.
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsEditor implements SharedPreferences.Editor {
    public final PrefsStore store;
    public final SharedPreferences.Editor editor;

    public PrefsEditor(PrefsStore store) {
        this.store = store;
        this.editor = store.file.edit();
    }

    private PrefsEditor put(String key, Object value) {
        synchronized (store) {
            store.pendingValues.put(key, value);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        editor.putString(key, value);
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        return put(key, values);
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        editor.putInt(key, value);
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        editor.putLong(key, value);
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        editor.putFloat(key, value);
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return put(key, value);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        editor.remove(key);
        return put(key, null);
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        synchronized (store) {
            for (String key : store.storedValues.keySet()) {
                store.pendingValues.put(key, null);
            }
        }
        return this;
    }

    @Override
    public boolean commit() {
        boolean written = editor.commit();
        settle();
        return written;
    }

    @Override
    public void apply() {
        editor.apply();
        settle();
    }

    private void settle() {
        synchronized (store) {
            for (java.util.Map.Entry<String, Object> entry : store.pendingValues.entrySet()) {
                if (entry.getValue() == null) {
                    store.storedValues.remove(entry.getKey());
                } else {
                    store.storedValues.put(entry.getKey(), entry.getValue());
                }
            }
            store.pendingValues.clear();
        }
    }
}
