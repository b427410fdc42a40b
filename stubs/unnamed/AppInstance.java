// Stand-in for the Firebase app instance whose installation file MultiRoleHandler kind 1 names (its context, storage key and live check); Firebase is not served here and no instance is made.
package unnamed;

import android.content.Context;

public final class AppInstance {
    public final Context context;
    public final String storageKey;

    public AppInstance(Context context, String storageKey) {
        this.context = context;
        this.storageKey = storageKey;
    }

    public void ensureActive() {
    }

    public String getStorageKey() {
        return storageKey;
    }
}
