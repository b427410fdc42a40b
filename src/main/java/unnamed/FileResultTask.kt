package unnamed

import android.content.Context
import com.selvalix.android.flapps.activities.ActivityAd

/**
 * Work that follows a result, picked by kind: 0 opens the window that waited for the ad activity,
 * 1 opens the window of a ShowAppTask once its ad preload has reported,
 * 3 tells a SaveListener whether the bookmarks were written,
 * 5 switches the service on or off after the quick-settings tile saved the setting.
 */
class FileResultTask(val kind: Byte, val target: Any, val result: Boolean) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> {
                val app = ActivityAd.adLoader
                if (app != null) {
                    MediaSessionHolder.openWindow(app, ActivityAd.adUnitId, false)
                }
                ActivityAd.adLoader = null
                ActivityAd.adUnitId = null
            }
            1 -> (target as ShowAppTask).let { MediaSessionHolder.openWindow(it.app, it.data, false) }
            3 -> (target as SaveListener).onSaved(result)
            5 -> ServiceLauncher.sendCommand(target as Context, if (result) "fa_enable" else "fa_disable")
        }
    }
}
