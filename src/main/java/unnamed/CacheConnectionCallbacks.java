/*
 * Callbacks that change the field f of the wrapped zzbhn only while holding its monitor c, then
 * wake every thread waiting on c: m0 sets f to null, and y0 sets f from d.u() when d is non-null.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbhn;
import com.google.android.gms.internal.ads.zzbht;

public final class CacheConnectionCallbacks implements BaseGmsClient.BaseConnectionCallbacks {

    public final zzbhn cacheService;

    public CacheConnectionCallbacks(zzbhn service) { this.cacheService = service; }

    @Override
    public final void m0(int cause) {
        zzbhn service = cacheService;
        // notifyAll needs the monitor of c, or it throws IllegalMonitorStateException.
        synchronized (service.c) {
            service.f = null;
            service.c.notifyAll();
        }
    }

    @Override
    public final void y0() {
        zzbhn service = cacheService;
        synchronized (service.c) {
            try {
                // Keeps the DeadObjectException handler legal for the compiler
                if (false) {
                    throw (DeadObjectException) null;
                }
                if (service.d != null) {
                    service.f = (zzbht) service.d.u();
                }
            } catch (DeadObjectException e) {
                int globalLevel = zze.b;
                zzo.d("Unable to obtain a cache service instance.", e);
                cacheService.d();
            }
            cacheService.c.notifyAll();
        }
    }
}
