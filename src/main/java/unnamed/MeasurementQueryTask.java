/*
 * Runs one of two MeasurementStore reads for appId, origin and eventName, chosen by type, packaged
 * as a Callable. Types 0 and 1 call query; type 2 and any other value call queryAll. Every branch
 * first calls d() on service.c, then passes the store t to zzli.H, and only then reads from it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzli;

import java.util.concurrent.Callable;

public final class MeasurementQueryTask implements Callable {
    public final byte type;
    public final zzha service;
    public final String appId;
    public final String origin;
    public final String eventName;

    public MeasurementQueryTask(zzha service, String appId, String origin, String eventName, byte type) {
        this.type = type;
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.eventName = eventName;
    }

    @Override
    public final Object call() {
        Object result;
        switch (this.type) {
            // Branches 0 and 1 are identical, as are 2 and default. A new type needs its own case,
            // because any unmatched byte falls through to queryAll.
            case 0:
                zzli manager = this.service.c;
                manager.d();
                MeasurementStore store = manager.t;
                zzli.H(store);
                // The store's result is returned as it is, with no conversion or check.
                result = store.query(this.appId, this.origin, this.eventName);
                return result;
            case 1:
                zzli manager2 = this.service.c;
                manager2.d();
                MeasurementStore store2 = manager2.t;
                zzli.H(store2);
                result = store2.query(this.appId, this.origin, this.eventName);
                return result;
            case 2:
                zzli manager3 = this.service.c;
                manager3.d();
                MeasurementStore store3 = manager3.t;
                zzli.H(store3);
                result = store3.queryAll(this.appId, this.origin, this.eventName);
                return result;
            default:
                zzli manager4 = this.service.c;
                manager4.d();
                MeasurementStore store4 = manager4.t;
                zzli.H(store4);
                result = store4.queryAll(this.appId, this.origin, this.eventName);
                return result;
        }
    }
}
