/*
 * Groups the activity, list controller, open dialog and collected items, with a mutable error flag
 * that defaults to false.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

data class BuddyDownloaderParams(
        val context: FragmentActivity,
        val listView: BuddyListController,
        val dialog: AlertDialog,
        var error: Boolean = false,
        val items: ArrayList<Any>
        )
