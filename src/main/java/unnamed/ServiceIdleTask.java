/*
 * Runs one of two actions against a zzkb service, chosen by the mode byte. Mode 0 calls i() and,
 * when o() returns true, logs an inactivity message and calls z(). Every other mode only logs that
 * tasks have been queued for a long time.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzkb;

public final class ServiceIdleTask
        extends BaseTask {

    public final byte mode;
    public final zzkb service;

    public ServiceIdleTask(zzkb service, TaskOwner taskOwner, byte mode) {
        super(taskOwner);
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                service.i();
                if (service.o()) {
                    // zzgi.i(log) is called on the logger before each use of it, in both branches.
                    zzey log = ((zzgi) service.c).z;
                    zzgi.i(log);
                    log.E.a("Inactivity, disconnecting from the service");
                    service.z();
                    return;
                }
                return;
            default:
                zzey log = ((zzgi) service.c).z;
                zzgi.i(log);
                log.z.a("Tasks have been queued for a long time");
                return;
        }
    }
}
