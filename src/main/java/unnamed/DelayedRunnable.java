/*
 * Task whose kind byte decides what run() does with its target. Kind 0 records the current
 * elapsed-realtime timestamp on a PendingTask and passes the same clock to a reporter. Any other
 * kind logs a message and starts an upload through a zzku target.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzd;
import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzku;

public final class DelayedRunnable extends BaseTask {
    public final byte kind;
    public final Object target;

    public DelayedRunnable(Object obj, TaskOwner owner, byte b) {
        super(owner);
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.target;
        // Kind 0 needs a PendingTask whose owner is a zzkr, and every other kind needs a zzku. Any
        // other target makes the casts throw ClassCastException.
        switch (b) {
            case 0: {
                PendingTask pendingTask = (PendingTask) obj;
                zzkr tracker = (zzkr) pendingTask.owner;
                tracker.i();
                zzgi app = (zzgi) tracker.c;
                // The getClass() call only forces a null check on app.E before
                // SystemClock.elapsedRealtime() is read.
                app.E.getClass();
                pendingTask.record(SystemClock.elapsedRealtime(), false, false);
                zzd reporter = app.k();
                app.E.getClass();
                reporter.l(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                zzku service = (zzku) obj;
                service.m();
                zzey log = ((zzgi) service.c).z;
                zzgi.i(log);
                log.E.a("Starting upload from DelayedRunnable");
                service.s.s();
                return;
            }
        }
    }
}
