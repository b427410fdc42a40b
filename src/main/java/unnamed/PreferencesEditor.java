package unnamed;

import android.content.SharedPreferences;

import com.selvalix.android.flapps.common.prefs.ChangePacker;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects changes to one store and saves them: at once in this process, and through
 * FaPreferencesProvider for the files and the other processes. putInt and putLong also take the
 * value first, as the app calls them. A null value removes the key.
 */
public final class PreferencesEditor implements SharedPreferences.Editor {
    public final Preferences prefs;
    public final LinkedHashMap<String, PrefValue> updates = new LinkedHashMap<String, PrefValue>();
    public final LinkedHashSet<String> removals = new LinkedHashSet<String>();
    public boolean clearAll = false;

    public PreferencesEditor(Preferences prefs) {
        this.prefs = prefs;
    }

    public PreferencesEditor put(String key, PrefValue value) {
        if (value.value == null) {
            return remove(key);
        }
        this.removals.remove(key);
        this.updates.put(key, value);
        return this;
    }

    @Override
    public PreferencesEditor putString(String key, String value) {
        return put(key, new PrefValue(1, value));
    }

    @Override
    public PreferencesEditor putStringSet(String key, Set<String> values) {
        return put(key, PrefValue.ofSet(values));
    }

    @Override
    public PreferencesEditor putInt(String key, int value) {
        return put(key, new PrefValue(2, value));
    }

    public PreferencesEditor putInt(int value, String key) {
        return put(key, new PrefValue(2, value));
    }

    @Override
    public PreferencesEditor putLong(String key, long value) {
        return put(key, new PrefValue(3, value));
    }

    public PreferencesEditor putLong(long value, String key) {
        return put(key, new PrefValue(3, value));
    }

    @Override
    public PreferencesEditor putFloat(String key, float value) {
        return put(key, new PrefValue(4, value));
    }

    @Override
    public PreferencesEditor putBoolean(String key, boolean value) {
        return put(key, new PrefValue(5, value));
    }

    @Override
    public PreferencesEditor remove(String key) {
        this.updates.remove(key);
        this.removals.add(key);
        return this;
    }

    @Override
    public PreferencesEditor clear() {
        this.clearAll = true;
        return this;
    }

    @Override
    public boolean commit() {
        save(true);
        return true;
    }

    @Override
    public void apply() {
        save(false);
    }

    /**
     * With sync, the provider has taken the change and written its file when this returns;
     * otherwise that happens on the client's thread.
     */
    public void save(boolean sync) {
        send(sync, null);
    }

    /**
     * Saves on the client's thread, written before the reply, then posts callback to the main
     * thread whether the write went or not (as DeferredAction kind 3 does).
     */
    public void commit(Runnable callback) {
        send(true, callback);
    }

    private void send(final boolean sync, final Runnable callback) {
        final PrefsProviderClient client = this.prefs.client;
        final String name = this.prefs.name;
        final byte[] wire = stage();
        final LinkedHashSet changedKeys = new LinkedHashSet(this.updates.keySet());
        changedKeys.addAll(this.removals);
        this.updates.clear();
        this.removals.clear();
        if (sync && callback == null) {
            client.writeStore(name, wire, changedKeys, true);
            return;
        }
        client.executor.execute(() -> {
            try {
                client.writeStore(name, wire, changedKeys, sync);
            } finally {
                if (callback != null) {
                    client.handler.post(callback);
                }
            }
        });
    }

    /**
     * Applies the change to the store held in this process and packs it for the provider.
     */
    private byte[] stage() {
        FileBackedStores store = this.prefs.client.store;
        store.getStore(this.prefs.name);
        synchronized (store.lock) {
            NamedCounter counter = (NamedCounter) store.stores.get(this.prefs.name);
            if (this.clearAll) {
                for (Object key : counter.counters.keySet()) {
                    if (!this.updates.containsKey(key)) {
                        this.removals.add((String) key);
                    }
                }
                this.clearAll = false;
            }
            FileBackedStores.applyChanges(counter, this.updates, this.removals);
            counter.active = true;
        }
        return ChangePacker.pack(this.updates, this.removals);
    }
}
