/*
 * Executor that queues commands and hands them one by one to the wrapped executor. execute wraps
 * each command in a SwitchRunnable and queues it, and starts dispatch only while no task is
 * active. activeTask and taskQueue are shared and changed only under lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final Object lock = new Object();
    public final ArrayDeque taskQueue = new ArrayDeque();
    public Runnable activeTask;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Sets activeTask to the next queued task, or to null when the queue is empty. A null
     * activeTask lets the next execute call start dispatching again.
     */
    public final void scheduleNext() {
        synchronized (this.lock) {
            this.activeTask = (Runnable) this.taskQueue.poll();
            if (this.activeTask != null) {
                this.executor.execute(this.activeTask);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.taskQueue.add(new SwitchRunnable(this, command, (byte) 15));
            if (this.activeTask == null) {
                this.scheduleNext();
            }
        }
    }
}
