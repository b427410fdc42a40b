package unnamed;

import android.content.SharedPreferences;

/**
 * A change listener registered on one store, with the preferences it is told about. Two are equal
 * when they hold the same listener for the same preferences, so unregistering finds the entry.
 */
public final class PrefListener {
    public final SharedPreferences prefs;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PrefListener(SharedPreferences prefs, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.prefs = prefs;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PrefListener && ((PrefListener) obj).prefs == this.prefs
                && ((PrefListener) obj).listener == this.listener;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.listener);
    }
}
