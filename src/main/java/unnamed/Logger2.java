package unnamed;

import android.util.Log;

/**
 * The ad SDK's log, written under the "AppBrain" tag.
 */
public final class Logger2 {
    private static final String TAG = "AppBrain";

    private Logger2() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
