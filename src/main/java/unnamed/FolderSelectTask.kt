/*
 * Finishes a folder choice made in the tutorial. Mode 0 checks the folder and reports the result
 * to the UI thread. Any other mode saves the folder as a storage provider and refreshes the
 * service and the tutorial pages.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityTutorial
import com.selvalix.tools.log.FaLog

class FolderSelectTask(val activity: ActivityTutorial, val folderUri: Uri, val mode: Byte) : Runnable {
    override fun run() {
        when (mode) {
            0.toByte() -> {
                // This stays false when the check throws, so an exception or Error is reported as
                // an unusable folder.
                var valid = false
                try {
                    valid = StorageUtils.isUsableFolder(activity, folderUri)
                } catch (e: Exception) {
                    FaLog.warn("Cannot test the folder {}.", folderUri, e)
                } catch (e: Error) {
                    FaLog.warn("Cannot test the folder {}.", folderUri, e)
                }
                activity.runOnUiThread(EditorMessageTask(0.toByte(), activity, folderUri, valid))
            }
            else -> {
                try {
                    // Nothing is saved once the activity is finishing or destroyed.
                    if (activity.isFinishing || activity.isDestroyed) return
                    val dataFolderName = activity.getString(R.string.storage_data_folder_name)
                    // In both branches the folder's URI string is the key and the data-folder name
                    // is the value.
                    if (folderUri == StorageUtils.getDataFolderUri(activity)) {
                        val editor = PreferencesEditor(Preferences.get(activity, "Providers"))
                        editor.putString(folderUri.toString(), activity.getString(R.string.storage_data_folder_name))
                        editor.save(false)
                    } else {
                        val editor = PreferencesEditor(Preferences.get(activity, "Providers"))
                        editor.putString(folderUri.toString(), dataFolderName)
                        editor.save(false)
                    }
                    // The reset comes after the save; the service is then asked, through the APPID
                    // extra, to refresh its settings.
                    Preferences.reset(activity, "Providers")
                    StorageUtils.clearState()
                    val serviceIntent = Intent(activity, FloatingService::class.java)
                    serviceIntent.putExtra("APPID", "refresh_settings")
                    ServiceLauncher.startService(activity, serviceIntent)
                    ActivityTutorial.TutorialPageFragment.refreshPermissionChecks(activity)
                    activity.updatePageVisibility()
                    // The follow-up folder task runs on the fixed thread pool.
                    ThreadPools.fixedThreadPool.execute(TutorialFolderTask(activity, 0.toByte()))
                } catch (e: Exception) {
                    // Failures, Errors included, are only logged.
                    FaLog.warn("Cannot finish with the folder {}.", folderUri, e)
                } catch (e: Error) {
                    FaLog.warn("Cannot finish with the folder {}.", folderUri, e)
                }
            }
        }
    }
}
