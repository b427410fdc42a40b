// Stand-in for the AppBrain SDK's activity check (whether an activity can still show a dialog); the SDK is not served here.
package unnamed;

import android.app.Activity;

public final class ActivityState {
    /** An activity that is finishing or destroyed cannot host the offer dialog. */
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
