// Stand-in for the AppBrain SDK's lazily loaded preference file (the SDK is not served here): one per file name, loaded once on first use.
package unnamed;

import android.content.Context;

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
