/*
 * Counts started activities and drives a lifecycle object from that count, and the shared
 * singleton INSTANCE holds the counters. The very first start ever dispatches ON_RESUME once. Each
 * later change from zero to one started activity cancels the pending stopTask on the handler
 * instead.
 */
package unnamed;

import android.os.Handler;

public final class AppForegroundMonitor implements LifecycleOwnerProvider {

    public static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    public final androidx.lifecycle.a lifecycle;

    public final DispatchRunnable stopTask;

    public final TaggedHolder startTask;

    public Handler handler;


    public int resumeCount;

    public int startedCount;

    public boolean firstStart = true;

    public boolean resumed = true;

    public AppForegroundMonitor() {
        this.lifecycle = new androidx.lifecycle.a(this);
        this.stopTask = new DispatchRunnable((byte) 12, this);
        this.startTask = new TaggedHolder((byte) 6, this);
    }

    public final void activityStarted() {
        int i = this.startedCount + 1;
        this.startedCount = i;
        // Only the change from zero to one started activity acts; further starts just raise the
        // count.
        if (i == 1) {
            if (this.firstStart) {
                this.lifecycle.d(LifecycleEvent.ON_RESUME);
                this.firstStart = false;
            } else {
                // The handler must already be set by this point, since it is used here without a
                // null check.
                Handler handler = this.handler;
                handler.removeCallbacks(this.stopTask);
            }
        }
    }

    @Override // unnamed.LifecycleOwnerProvider
    public final androidx.lifecycle.a getLifecycle() {
        return this.lifecycle;
    }

}
