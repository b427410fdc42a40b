/*
 * Adapts the ads SDK listener callbacks to one of two targets, chosen by the constructor used.
 * Kind 0 forwards load failures, e() and g() to an AdCallback that must also be an
 * AdEventNotifier. Kind 1 forwards only load failures, converting the error with zzeem.d6 before
 * passing it on.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzeem;

import j$.util.Objects;

public final class AdListenerAdapter extends AdListener {
    public final byte kind;
    public final Object target;

    public AdListenerAdapter(AdCallback adCallback) {
        this.kind = (byte) 0;
        this.target = adCallback;
    }

    public AdListenerAdapter(zzeem zzeemVar) {
        this.kind = (byte) 1;
        // Only this constructor rejects a null target up front; the AdCallback constructor stores
        // whatever it is given.
        Objects.requireNonNull(zzeemVar);
        this.target = zzeemVar;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            // The cast to AdEventNotifier throws ClassCastException if the AdCallback given to the
            // constructor is not also an AdEventNotifier.
            case 0:
                // error code 3 means no fill
                ((AdEventNotifier) (AdCallback) obj).notifyFailed(loadAdError.a == 3 ? LoadError.NO_FILL : LoadError.ERROR);
                break;
            default:
                ((zzeem) obj).a6(zzeem.d6(loadAdError));
                break;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void e() {
        // Kind 1 ignores this event, and g() below likewise.
        switch (this.kind) {
            case 0:
                ((AdEventNotifier) (AdCallback) this.target).notifyOpened();
                break;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void g() {
        switch (this.kind) {
            case 0:
                ((AdEventNotifier) (AdCallback) this.target).notifyClosed();
                break;
        }
    }
}
