/*
 * Receives the result of a load started by InterstitialAdLoader2 and writes it back into that
 * loader. A success stores the ad and a failure empties the slot, and both clear the loader's
 * loading flag.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selvalix.tools.log.FaLog;

/**
 * Ends a load of InterstitialAdLoader2: a loaded ad is held until it is shown.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdLoader2 loader;

    public InterstitialLoadCallback(InterstitialAdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        loader.interstitialAd = ad;
        loader.loading = false;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        FaLog.info("FAADS: The interstitial did not load: {}", error.getMessage());
        // Both callbacks reset loading, so the flag never stays set after a load ends.
        loader.interstitialAd = null;
        loader.loading = false;
    }
}
