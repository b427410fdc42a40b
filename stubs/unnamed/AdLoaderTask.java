// Stand-in for the mobile-ads SDK's base of its ad-manager creation tasks (a fallback object, a local load and a remote load through the client API); the SDK is not served here.
package unnamed;

import com.google.android.gms.ads.internal.client.zzco;

public abstract class AdLoaderTask {
    public abstract Object createAdObject();

    public abstract Object loadAd();

    public abstract Object loadAdRemote(zzco clientApi);
}
