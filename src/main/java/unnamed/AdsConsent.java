package unnamed;

import android.content.Context;

/**
 * Starts the ads once the consent step is over, whatever its outcome.
 */
public final class AdsConsent {
    private AdsConsent() {
    }

    public static void startAds(Context context) {
        AdsManager.initialize(context);
        AdsManager.prepare();
        AdsManager.instance().start();
    }
}
