/*
 * Runs when a work item's timer expires. Under the owner's lock it removes the timer for workId;
 * only if that timer was still present does it remove and notify the matching listener of the
 * exceeded time limit.
 */
package unnamed;

public final class WorkTimeoutRunnable implements Runnable {

    public final WorkTimers owner;
    public final String workId;

    public WorkTimeoutRunnable(WorkTimers owner, String workId) {
        this.owner = owner;
        this.workId = workId;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            // Because removal happens under the lock, a second run for the same workId finds no
            // timer and only logs it as already complete.
            if (owner.timers.remove(workId) != null) {
                Worker listener = (Worker) owner.listeners.remove(workId);
                if (listener != null) {
                    Logger3.get().log(Worker.TAG, "Exceeded time limits on execution for " + workId);
                    listener.onTimeLimitExceeded();
                }
            } else {
                Logger3.get().log(
                        "WrkTimerRunnable",
                        "Timer with " + workId + " is already marked as " +
                                "complete.");
            }
        }
    }
}
