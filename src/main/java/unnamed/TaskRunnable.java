package unnamed;

/**
 * Action 0 marks the task's stored entry as state 4 and then completes it with null. Action 28
 * fetches the advertising id for the AdvertisingIdProvider target and then opens its latch. Any
 * other action stops and releases the observer.
 */
public final class TaskRunnable implements Runnable {
    public final byte action;
    public final TaskWrapper task;
    public final Object target;

    public TaskRunnable(TaskWrapper taskWrapper, byte action) {
        this.action = action;
        this.task = taskWrapper;
        this.target = null;
    }

    public TaskRunnable(byte action, Object target) {
        this.action = action;
        this.task = null;
        this.target = target;
    }

    @Override
    public final void run() {
        byte action = this.action;
        TaskWrapper task = this.task;
        switch (action) {
            case (byte) 0:
                // Skipped once the task is cancelled or already has a result, so a finished task
                // is never marked again.
                if (!(task.cancelled || task.result != null)) {
                    TaskStore store = TaskStore.getInstance();
                    String id = task.id;
                    // find and save run under the store's monitor, so other code locking the store
                    // cannot interleave between them.
                    synchronized (store) {
                        TaskEntry entry = store.find(id);
                        if (entry != null) {
                            entry.state = 4;
                            store.save(entry);
                        }
                    }
                    // Runs even when no entry was found.
                    task.completer.set(null);
                    break;
                }
                break;
            case (byte) 28: {
                AdvertisingIdProvider provider = (AdvertisingIdProvider) this.target;
                try {
                    provider.cachedId = AdvertisingIdProvider.fetchAdvertisingId();
                } catch (Exception e) {
                    // A failed fetch leaves cachedId null.
                } finally {
                    // Opened on every path, so a waiter never blocks for good.
                    ((java.util.concurrent.CountDownLatch) provider.state).countDown();
                }
                break;
            }
            default:
                if (!task.cancelled) {
                    // The cast fails if the observer is not a TaskObserver.
                    TaskObserver observer = (TaskObserver) task.completer.observer;
                    observer.stop();
                    observer.release();
                    break;
                }
                break;
        }
    }
}
