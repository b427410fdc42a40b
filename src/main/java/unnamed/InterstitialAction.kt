package unnamed

import android.content.Intent
import com.selvalix.android.flapps.activities.ActivityMain

/**
 * Kind 0: opens a floating app from the main screen once the interstitial step is over, starting
 * FloatingService with APPID, APPDATA (when given) and FROM_MAIN.
 */
class InterstitialAction(
    @JvmField val activity: ActivityMain,
    @JvmField val appId: String?,
    @JvmField val appData: String?,
    @JvmField val kind: Byte
) : () -> Unit {

    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val intent = Intent().setClassName(activity, ServiceLauncher.FLOATING_SERVICE)
                intent.putExtra("APPID", appId)
                if (appData != null) {
                    intent.putExtra("APPDATA", appData)
                }
                intent.putExtra("FROM_MAIN", true)
                ServiceLauncher.startService(activity, intent)
            }
        }
    }
}
