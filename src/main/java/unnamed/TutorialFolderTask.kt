package unnamed

import com.selvalix.android.flapps.activities.ActivityTutorial
import com.selvalix.tools.log.FaLog

/**
 * The tutorial's folder step. Kind 0 runs in the background: it checks the data folder again (the
 * check reads the folder through its provider), then kind 1 brings the tutorial pages up to date on
 * the main thread.
 */
class TutorialFolderTask(val activity: ActivityTutorial, val kind: Byte) : Runnable {
    override fun run() {
        try {
            when (kind) {
                0.toByte() -> {
                    val status = StorageUtils.resolveFolderStatus(activity)
                    FaLog.warn("The data folder after the choice: {}", status)
                    activity.runOnUiThread(TutorialFolderTask(activity, 1.toByte()))
                }
                else -> {
                    if (activity.isFinishing || activity.isDestroyed) return
                    ActivityTutorial.TutorialPageFragment.refreshPermissionChecks(activity)
                    activity.updatePageVisibility()
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot bring the folder step up to date.", e)
        }
    }
}
