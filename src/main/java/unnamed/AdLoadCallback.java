package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selvalix.android.flapps.activities.ActivityAd;
import com.selvalix.tools.log.FaLog;

import java.util.Timer;

/**
 * Ends the ad activity's load: a loaded ad is shown and, once dismissed, the activity finishes with
 * false (the ad was seen); no ad, or one that fails to show, finishes it with true. The 15 s
 * timer is stopped either way.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final ActivityAd activity;
    public final Timer timer;
    public final long timeStarted;
    public final AdRequest.Builder request;

    public AdLoadCallback(ActivityAd activity, Timer timer, long timeStarted, AdRequest.Builder request) {
        this.activity = activity;
        this.timer = timer;
        this.timeStarted = timeStarted;
        this.request = request;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.timer.cancel();
        FaLog.info("FAADS: The ad loaded after {} ms.", System.currentTimeMillis() - this.timeStarted);
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.finishAd(false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                activity.finishAd(true);
            }
        });
        ad.show(this.activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.timer.cancel();
        FaLog.info("FAADS: No ad for the ad activity: {}", error.getMessage());
        this.activity.finishAd(true);
    }
}
