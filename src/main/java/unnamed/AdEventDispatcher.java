/*
 * Hands a stored ad listener to one of two handler types. The object passed to i is cast by kind,
 * and the listener is passed to the matching method.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzdds;
import com.google.android.gms.internal.ads.zzddt;
import com.google.android.gms.internal.ads.zzdjm;

public final class AdEventDispatcher implements zzdjm {
    public final byte kind;
    public final zze adListener;

    public AdEventDispatcher(zze adListener, byte kind) {
        this.kind = kind;
        this.adListener = adListener;
    }

    @Override
    public final void i(Object object) {
        switch (kind) {
            case 0:
                ((zzdds) object).i0(adListener);
                return;
            // Every kind other than 0 takes this branch, so the object must then be a zzddt.
            default:
                ((zzddt) object).X(adListener);
                return;
        }
    }
}
