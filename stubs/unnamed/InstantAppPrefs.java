// Stand-in for the AppBrain SDK's instant-app check that AppProperties runs once; the SDK is not served here, so the app never counts as an instant app.
package unnamed;

import android.content.Context;

public final class InstantAppPrefs {
    public static Boolean instantAppSupported;
    private static InstantAppPrefs instance;

    public static synchronized InstantAppPrefs getInstance() {
        if (instance == null) {
            instance = new InstantAppPrefs();
        }
        return instance;
    }

    public Boolean checkInstantApp(Context context) {
        return Boolean.FALSE;
    }
}
