/*
 * Holds a deferred call into the measurement library: an owner, three more objects and a timestamp
 * are kept in fields, and run() casts them according to kind before forwarding them. Kind 0 either
 * sets U and T on the owner's service directly or passes the values to t on a tracker, depending
 * on a flag lookup. Kind 1 passes everything to the handler's A method. Any other kind removes two
 * screen keys from a bundle, builds parameters through r0 with "screen_view", and calls n on the
 * owner.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzpm;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.measurement.internal.zzel;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlp;

public final class TaskRunnable4 implements Runnable {
    public final Object owner;
    public final byte kind;
    public final Object payload;
    public final Object origin;
    public final Object extra;
    public final long timestamp;

    /**
     * second, third and fourth are stored in payload, origin and extra; in kind 0, run() reads
     * extra as the first string and origin as the second.
     */
    public TaskRunnable4(Object owner, Object second, Object third, Object fourth, long timestamp, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = second;
        this.origin = third;
        this.extra = fourth;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object owner = this.owner;
        Object payload = this.payload;
        Object origin = this.origin;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                String first = (String) extra;
                String second = (String) origin;
                ((zzpn) zzpm.s.c.a()).getClass();
                zzha host = (zzha) owner;
                zzli service = host.c;
                boolean enabled = service.J().s(null, zzel.q0);
                String third = (String) payload;
                // When the lookup is true, the service fields are set directly and the method
                // returns; otherwise the same values go to the tracker's t method.
                if (enabled) {
                    // With no third string, U becomes second and T is cleared only if U was unset
                    // or already equal to second; a different existing U is left unchanged, and so
                    // is T.
                    if (third == null) {
                        service.c().i();
                        String previous = service.U;
                        if (previous == null || previous.equals(second)) {
                            service.U = second;
                            service.T = null;
                        }
                    } else {
                        // With a third string, a zziu built from first, third and timestamp
                        // replaces T, and second replaces U whatever U held before.
                        zziu info = new zziu(first, third, timestamp);
                        service.c().i();
                        String previous2 = service.U;
                        if (previous2 != null) {
                            previous2.equals(second);
                        }
                        service.U = second;
                        service.T = info;
                    }
                    return;
                }
                // Without a third string, the tracker receives null in place of a zziu.
                if (third == null) {
                    zzjb tracker = service.C.F;
                    zzgi.h(tracker);
                    tracker.t(second, null);
                } else {
                    zziu info2 = new zziu(first, third, timestamp);
                    zzjb tracker2 = service.C.F;
                    zzgi.h(tracker2);
                    tracker2.t(second, info2);
                }
                break;
            case 1:
                zzin handler = (zzin) owner;
                String payloadText = (String) payload;
                String originText = (String) origin;
                Object value = extra;
                handler.A(timestamp, value, payloadText, originText);
                break;
            // Every kind other than 0 and 1, negative bytes included, takes this branch.
            default:
                zzjb tracker3 = (zzjb) owner;
                Bundle bundle = (Bundle) payload;
                // remove changes the passed Bundle itself, so these keys are gone from the
                // caller's object as well as from the bundle handed to r0.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                zzlp utils = ((zzgi) tracker3.c).C;
                zzgi.g(utils);
                Bundle params = utils.r0(null, "screen_view", bundle, null, false);
                tracker3.n((zziu) origin, (zziu) extra, timestamp, true, params);
                break;
        }
    }
}
