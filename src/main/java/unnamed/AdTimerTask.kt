package unnamed

import android.app.Activity
import java.util.TimerTask

/**
 * ShowAdActivity's delayed step (kind 0 on time, kind 1 the fallback when scheduling failed). No
 * interstitial ever loads here (the ad SDK is a stand-in), so either kind closes the activity on its
 * UI thread.
 */
class AdTimerTask(val activity: Activity, val kind: Int) : TimerTask() {

    override fun run() {
        activity.runOnUiThread { activity.finish() }
    }
}
