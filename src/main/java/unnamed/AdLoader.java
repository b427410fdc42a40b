/*
 * Pairs a zzfvd instance, kept in a public final field, with a zzftr whose constructor receives
 * the zzhdr listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzftr;
import com.google.android.gms.internal.ads.zzfvd;
import com.google.android.gms.internal.ads.zzhdr;

public final class AdLoader extends zzftr {
    public final zzfvd wrapped;

    public AdLoader(zzfvd wrapped, zzhdr listener) {
        super(listener);
        this.wrapped = wrapped;
    }
}
