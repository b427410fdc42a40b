/*
 * Keeps workDatabase.n() as workSpecDao, together with the task executor and the CarrierInfo
 * tracker. The static block calls Logger3.tag once when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkSpecUpdater {

    static {
        Logger3.tag("WMFgUpdater");
    }

    public WorkSpecUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor, CarrierInfo carrierInfo) {
        this.taskExecutor = taskExecutor;
        this.workTracker = carrierInfo;
        this.workSpecDao = workDatabase.n();
    }

    public final TrackerConfig workTracker;
    public final ConsentHttpClient workSpecDao;
    public final TaskExecutor taskExecutor;
}
