package unnamed

import android.widget.Toast
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import java.io.IOException
import java.util.Random

/**
 * The row menu of the to-do lists overview (menu kind 1: the ClearableFieldHolder and a LinkInfo)
 * and of the pick-one sets (menu kind 3: an AppListAdapter3 and a PickerItem). Mode 0 fills it with
 * duplicate (action 1) and delete (action 2); any other mode handles the picked item. A duplicate
 * is a copy of the row's file under a new name in its folder, after which the open overviews read
 * their folder again.
 */
class LinkMenuAction(@JvmField val menu: NotesMenu, @JvmField val mode: Byte) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val todos = menu.kind.toInt() == 1
        val page = if (todos) menu.fragment as ClearableFieldHolder else (menu.fragment as AppListAdapter3).page
        val context = page.getContext()
        if (mode.toInt() == 0) {
            val adapter = p as WindowMenuAdapter
            for ((type, title, action) in listOf(Triple(17, R.string.app_notes_duplicate, 1), Triple(11, R.string.common_delete, 2))) {
                val entry = MenuItem4(type, context.getString(title))
                entry.action = action
                entry.menu = adapter
                adapter.items.add(entry)
            }
            return Unit
        }
        val item = p as MenuItem4
        if (item.action == 1) {
            try {
                val file = if (todos) (menu.selection as LinkInfo).source else (menu.selection as PickerItem).file
                // Named as a new list of the folder: epoch seconds plus a random 0..99999.
                val name = (if (todos) "todo_" else "pickone_") + System.currentTimeMillis() / 1000 + "-" + Random().nextInt(100000) + ".json"
                AppUtils.copyStream(file, FileUtils.createFile(context, if (todos) "todos" else "pickone", name))
                ActivesPanel.forEachWindow(WindowRefresher(if (todos) 12 else 11))
            } catch (e: IOException) {
                FaLog.warn("Cannot duplicate the item.", e)
                Toast.makeText(context, R.string.app_fileman_error, Toast.LENGTH_LONG).show()
            }
        }
        if (item.action == 2) {
            if (todos) {
                AppDeleteDialog.showDeleteConfirmOrClose(context, page, !Preferences.get(context, "General").getBoolean("todo_ask_before_deletion", true), CallbackDispatcher(this, menu.selection, 8))
            } else {
                // As the row's delete icon: it always asks.
                PickOneClickListener(menu.fragment as AppListAdapter3, menu.selection as PickerItem, 1).onClick(null)
            }
        }
        return Unit
    }
}
