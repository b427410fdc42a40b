/*
 * Gives an AdLoaderTask three ways to obtain an interstitial ad for one context, size, ad unit id
 * and adapter creator: a locally created fallback object, a load through the ad manager's factory,
 * or a load through a remote client API.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzco;
import com.google.android.gms.ads.internal.client.zzfh;
import com.google.android.gms.ads.internal.client.zzk;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbvq;

import java.util.Objects;

public final class InterstitialAdLoader extends AdLoaderTask {
    public final Context context;
    public final zzr adSize;
    public final String adUnitId;
    public final zzbvq adapterCreator;
    public final zzaw adManager;

    public InterstitialAdLoader(zzaw adManager, Context context, zzr adSize, String str, zzbvq adapterCreator) {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = str;
        this.adapterCreator = adapterCreator;
        // A null manager is rejected here, after the other fields have already been assigned.
        Objects.requireNonNull(adManager);
        this.adManager = adManager;
    }

    @Override
    public final Object createAdObject() {
        zzaw.a(this.context, "interstitial");
        return new zzfh();
    }

    @Override
    public final Object loadAd() {
        zzk factory = this.adManager.a;
        // The trailing 2 is passed as it stands to the factory along with the stored request
        // values.
        return factory.c(this.context, this.adSize, this.adUnitId, this.adapterCreator, 2);
    }

    @Override
    public final Object loadAdRemote(zzco clientApi) {
        return clientApi.E1(ObjectWrapper.wrap(this.context), this.adSize, this.adUnitId, this.adapterCreator, 262180000);
    }
}
