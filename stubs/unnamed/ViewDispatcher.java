// Stand-in for the AppBrain SDK's background task (ViewDispatcher: compute off the main thread, result on it, and its static posting helpers); the SDK is not served here.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ViewDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public final AtomicBoolean cancelled = new AtomicBoolean();
    // 3 once the result has been handled.
    public volatile int status;

    public abstract Object compute();

    public void onResult(Object payload) {
    }

    public void deliverResult(Object payload) {
        onResult(payload);
    }

    /** Computes on the SDK's background thread, then hands the result over on the main thread. */
    public final void execute(Object... params) {
        post(new Runnable() {
            @Override
            public void run() {
                final Object result = compute();
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        deliverResult(result);
                    }
                });
            }
        });
    }

    /** Runs the task on the main thread (now, when already there). */
    public static void dispatch(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs the task later on the SDK's background thread. */
    public static void post(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** Runs the task later on the main thread. */
    public static void runLater(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs a task that the SDK handed to its background thread. */
    public static void runTask(Runnable runnable) {
        runnable.run();
    }
}
