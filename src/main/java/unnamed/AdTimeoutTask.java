package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fires 20000 ms after MediaSessionHolder.preloadAd starts preloading. If no other path has
 * reported yet, the app opens without the ad; the progress popup is closed and the timer stopped
 * either way.
 */
public final class AdTimeoutTask extends TimerTask {
    private final Counter2 pending;
    private final ResultDispatcher resultDispatcher;
    private final ShowAppTask showAppTask;
    private final Timer timer;
    private final ProgressPopup progressDialog;

    public AdTimeoutTask(Counter2 pending, ResultDispatcher resultDispatcher, ShowAppTask showAppTask, MediaSessionHolder master, Timer timer, ProgressPopup progressDialog) {
        this.pending = pending;
        this.resultDispatcher = resultDispatcher;
        this.showAppTask = showAppTask;
        this.timer = timer;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        if (pending.get()) {
            pending.set(false);
            resultDispatcher.invoke(showAppTask, Boolean.FALSE);
        }
        // This runs on the timer thread, so the popup is closed on the main thread.
        new Handler(Looper.getMainLooper()).post(progressDialog::closeWindow);
        try {
            timer.cancel();
        } catch (Exception ignored) {
        }
    }
}
