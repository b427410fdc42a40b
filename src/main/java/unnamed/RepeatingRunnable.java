/*
 * Runnable that calls task.e() directly for actions 0 and 1. Any other action hands a new action-1
 * instance to task.f.execute, so e() runs from there rather than inline.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzesu;

public final class RepeatingRunnable implements Runnable {

    public final byte action;
    public final zzesu task;

    public RepeatingRunnable(zzesu task, byte action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                task.e();
                return;
            case 1:
                task.e();
                return;
            default:
                zzesu target = task;
                // getClass() acts as a null check on task before it is used.
                target.getClass();
                target.f.execute(new RepeatingRunnable(target, (byte) 1));
        }
    }

}
