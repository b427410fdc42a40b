// Stand-in for the mobile-ads SDK's internal ad-load listener, which AdLoadHandler names AdLoadListener; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.ads.zzeup;

// No ad ever loads; it hears nothing.
public class AdLoadListener implements zzeup {
    public AdLoadListener(Object setup, Object request, byte kind) {
    }

    @Override
    public void A(Object ad) {
    }

    @Override
    public void a_7() {
    }
}
