/*
 * Overrides the mapper's a(View) hook: a zzh view, or one with an entry in zzc.a, ends in a
 * NullPointerException; other views are left alone.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.zzc;
import com.google.android.gms.ads.formats.zzh;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class NativeAdViewHandler extends UnifiedNativeAdMapper {


    @Override
    public final void a(View view) {
        if(view instanceof zzh){
            throw null;
        }
        zzc adView = (zzc)zzc.a.get(view);
        if(adView != null) {
            throw null;
        }
    }
}
