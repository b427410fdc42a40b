package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.tools.log.FaLog

/**
 * Ends the main screen's interstitial: closing it or failing to show it runs onClosed (the launch
 * waiting behind the ad) and has the loader fetch the next one.
 */
class InterstitialEventListener(
    @JvmField val onClosed: () -> Unit,
    @JvmField val loader: InterstitialAdLoader2,
    @JvmField val activity: ActivityMain
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        onClosed.invoke()
        loader.loadInterstitial(activity)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        FaLog.warn("FAADS: The interstitial cannot be shown: {}", error.message)
        onClosed.invoke()
        loader.loadInterstitial(activity)
    }
}
