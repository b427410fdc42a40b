/*
 * Small main-thread and context helpers. postToMain, postToMainDelayed and runOnMainThread share
 * one Handler bound to the main looper, so all of them queue work on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public abstract class UiUtils2 {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unwraps ContextWrapper layers until an Activity is found; a chain that reaches a context
     * which is neither, such as under an application context, yields null.
     */
    public static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Treats an activity as gone when it is destroyed, being recreated for a configuration change,
     * or finishing.
     */
    public static boolean isActivityGone(Activity activity) {
        if (activity.isDestroyed()) {
            return true;
        }
        if (activity.isChangingConfigurations()) {
            return true;
        }
        return activity.isFinishing();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isTablet(Context context) {
        // Keeps the low four screen-size bits and accepts only the values 3 and 4.
        int screenSize = context.getResources().getConfiguration().screenLayout & 15;
        return screenSize == 4 || screenSize == 3;
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainDelayed(Runnable runnable, long j) {
        mainHandler.postDelayed(runnable, j);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs immediately and synchronously; from any other
        // thread it is posted and runs later.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
