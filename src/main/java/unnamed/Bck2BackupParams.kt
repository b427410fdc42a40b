/*
 * Bundles the activity, device name and response handler into one value.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

data class Bck2BackupParams (
        val context: FragmentActivity,
        val deviceName: String,
        val response: ActionHandler
)
