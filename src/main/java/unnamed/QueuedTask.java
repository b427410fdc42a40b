package unnamed;

import android.os.AsyncTask;

/**
 * One runnable of an AdLoadHandler task queue (mode 2): it runs off the main thread, then frees
 * the queue and starts its next runnable.
 */
public class QueuedTask extends AsyncTask<Void, Void, Void> {
    private final AdLoadHandler queue;
    private final Runnable runnable;

    public QueuedTask(AdLoadHandler queue, Runnable runnable) {
        this.queue = queue;
        this.runnable = runnable;
    }

    public void start(Void... params) {
        executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        runnable.run();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        queue.source = null;
        queue.runNext();
    }
}
