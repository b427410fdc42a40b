package unnamed

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.selvalix.tools.log.FaLog

/**
 * Kind 1 ends an app open ad: closing it or failing to show it runs onClosed.
 */
class AdEventCallback(
    @JvmField val kind: Byte,
    @JvmField val onClosed: () -> Unit
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        onClosed.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        FaLog.warn("FAADS: The app open ad cannot be shown: {}", error.message)
        onClosed.invoke()
    }
}
