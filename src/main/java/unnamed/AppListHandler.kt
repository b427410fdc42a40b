/*
 * Applies results from other screens to a floating menu fragment's item list as a one-argument
 * callback, with the mode byte fixing how the value is cast and used. Changes to the list are
 * followed by saveItems. Where the list contents change, they are also followed by an adapter
 * refresh so the drag list redraws.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.widget.Toast
import com.selvalix.android.flapps.R

/**
 * mode decides how value is read. 0 is the reordered list, which is saved, 1 replaces the item
 * list, 2 is a ShortcutHelper, and anything else is a single FmItem to add and save.
 */
class AppListHandler (
    @JvmField val activity: FloatingMenuFragment,
    @JvmField val mode: Byte
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            (0).toByte() -> {
                value as List<*>
                activity.saveItems()
            }
            (1).toByte() -> {
                val list = value as List<FmItem>
                // Clearing and refilling keeps the fragment's existing list object rather than
                // assigning a new one.
                activity.items.clear()
                activity.items.addAll(list)
                activity.saveItems()
                activity.dragList.adapter.notifyDataSetChanged()
            }
            (2).toByte() -> {
                val shortcutHelper = value as ShortcutHelper
                activity.helper = shortcutHelper
            }
            else -> {
                val item = value as FmItem
                // Shortcut items open the target component's shortcut creation screen for a
                // result. If that screen cannot be started, a toast is shown and nothing is added.
                if (item.type == ItemType.SHORTCUT) {
                    val name = ComponentName(item.packageName!!, item.packageClass!!)
                    val intent = Intent(Intent.ACTION_CREATE_SHORTCUT)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.component = name
                    val secondIntent = Intent(Intent.ACTION_CREATE_SHORTCUT)
                    secondIntent.component = name
                    secondIntent.addCategory(Intent.CATEGORY_DEFAULT)
                    try {
                        activity.startActivityForResult(intent, 8840)
                    } catch (e: Exception) {
                        Toast.makeText(activity.requireActivity(), R.string.app_fileman_error, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Other items are copied with the current time in milliseconds as their id
                    // before being appended.
                    activity.items.add(FmItem.withId(item, System.currentTimeMillis()))
                    activity.saveItems()
                    activity.dragList.adapter.notifyDataSetChanged()
                }
            }
        }
    }


}
