package unnamed;

/**
 * The drain task of an AdLoadHandler task queue (mode 2): once a runnable is queued, it starts the
 * next one unless one is running.
 */
public class QueueCallback implements Runnable {
    public final byte kind;
    public final AdLoadHandler queue;

    public QueueCallback(byte kind, AdLoadHandler queue) {
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.runNext();
    }
}
