/*
 * When run, checks the zzdqm host's w field. If it holds no zzdso, it passes a message about the
 * missing ad view to zzo.a and stops. Otherwise it makes one call to host.n.o with the view, three
 * values read from the zzdso, the immediate flag, host.p() and the gesture code.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzdqm;
import com.google.android.gms.internal.ads.zzdso;

public final class CustomGestureRunnable implements Runnable {
    public final zzdqm host;

    public final View view;

    public final boolean immediate;

    public final int gestureCode;

    public CustomGestureRunnable(zzdqm host, View view, boolean immediate, int gestureCode) {
        this.host = host;
        this.view = view;
        this.immediate = immediate;
        this.gestureCode = gestureCode;
    }

    @Override
    public final void run() {
        zzdqm host = this.host;
        zzdso nativeAd = host.w;
        if (nativeAd == null) {
            int ignored = zze.b;
            zzo.a("Ad should be associated with an ad view before calling performClickForCustomGesture()");
            return;
        }
        host.n.o(this.view, nativeAd.X0(), host.w.f(), host.w.l(), this.immediate, host.p(), this.gestureCode);
    }
}
