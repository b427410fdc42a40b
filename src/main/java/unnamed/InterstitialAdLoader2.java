/*
 * Starts one interstitial ad request for ActivityMain, using the ad unit id from resources and a
 * default AdRequest.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

public final class InterstitialAdLoader2 {

    public InterstitialAd interstitialAd;
    public boolean loading;

    public InterstitialAdLoader2() {
    }

    public final void loadInterstitial(final ActivityMain activityMain) {
        // No new request while one is in flight or while an ad is already held.
        if (this.loading) {
            return;
        }
        if (this.interstitialAd != null) {
            return;
        }
        this.loading = true;
        try {
            final ConsentInformation consentInformation = ConsentManager.consentInformation;
            final String string = activityMain.getString(R.string.interstitial_ad_unit_id);
            // The callback is given this loader, so the load result is handled outside this
            // method.
            InterstitialAd.load(activityMain, string, new AdRequest(new AdRequest.Builder()), new InterstitialLoadCallback(this));
        }
        catch (Throwable t) {
            FaLog.warn("FAADS: Cannot load the interstitial.", t);
            // A synchronous failure clears the flag, so a later call can retry.
            this.loading = false;
        }
    }

}
