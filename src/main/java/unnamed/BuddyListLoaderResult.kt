/*
 * Bundles a buddy list load's result: activity, controller, update and download-failure flags, and
 * the list.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

data class BuddyListLoaderResult(
    val context: FragmentActivity,
    val listView: BuddyListController,
    val markUpdated: Boolean,
    val downloadFailed: Boolean,
    val list: ArrayList<*>
)
