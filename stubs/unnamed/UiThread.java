// Stand-in for the AppBrain SDK's main-thread helper, which AdLoadHandler names UiThread; the SDK is not served here.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the runnable on the main thread. */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
