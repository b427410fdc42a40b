package unnamed;

import android.content.Context;

/**
 * One of AppBrainPrefs' preference files, loaded once on first use (by ensureLoaded or get).
 */
public final class Preconditions2 {
    public final AppBrainPrefs owner;
    public final String name;
    public volatile PrefsStore store;

    public Preconditions2(AppBrainPrefs owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public static void ensureLoaded(Preconditions2 prefs) {
        synchronized (prefs) {
            if (prefs.store == null) {
                prefs.store = new PrefsStore(AppHelpers.getAppContext().getSharedPreferences(prefs.name, Context.MODE_PRIVATE));
            }
        }
    }

    public PrefsStore get() {
        ensureLoaded(this);
        return store;
    }
}
