package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selvalix.tools.log.FaLog

/**
 * Ends a load of AppOpenAdManager: a loaded ad is kept with its load time, and function learns
 * whether there is one.
 */
class OpenAdLoadListener(
    val manager: AppOpenAdManager,
    val function: (Boolean) -> Unit
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTimeMillis = System.currentTimeMillis()
        manager.isLoading = false
        function.invoke(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        FaLog.info("FAADS: The app open ad did not load: {}", error.message)
        manager.isLoading = false
        function.invoke(false)
    }
}
