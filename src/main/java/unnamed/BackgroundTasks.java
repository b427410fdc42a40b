package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvalix.tools.log.FaLog;

import java.util.concurrent.Callable;

/**
 * Runs a task on the shared pool and hands its result to the callback on the main thread; a
 * failing task is logged and the callback is not called.
 */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void execute(final Callable task, final LoadResultCallback callback) {
        ThreadPools.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = task.call();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                } catch (Exception e) {
                    FaLog.warn("Background task failed.", e);
                }
            }
        });
    }
}
