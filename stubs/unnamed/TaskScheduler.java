// Stand-in for the AppBrain ad SDK's internal task scheduler (one shared instance, ActionRunnable kind 0 queues the interstitial's next load on it); the SDK is not served here, so nothing is run and no ad loads.
package unnamed;

import android.content.Context;

public class TaskScheduler {
    public static TaskScheduler instance;
    public final byte kind;

    public TaskScheduler(byte kind) {
        this.kind = kind;
    }

    public void schedule(Context context, int what, Runnable task) {
    }
}
