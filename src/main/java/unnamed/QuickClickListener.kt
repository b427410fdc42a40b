/*
 * Routes a click to one of four actions by kind, each working on the FileBrowser it was given.
 * Kind 1 builds its menu in the popup's builder and acts on the chosen item in the popup's
 * listener, and kind 3 reads the save field and the current location at the moment of the click.
 */
package unnamed

import android.view.View
import com.selvalix.android.flapps.R

/**
 * A FileBrowser's buttons, by kind: 0 clears the filter, 1 opens the bookmarks (add the current
 * location, or open one), 2 goes home to the location list, 3 saves under the typed name in the
 * current location and hands the file to config.saveCallback.
 */
class QuickClickListener(val browser: FileBrowser, val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind.toInt()) {
            // Does nothing when the browser has no filter field.
            0 -> browser.filterField?.setText("")
            1 -> {
                val manager = browser.bookmarks
                val popup = AnchoredPopupHelper(browser.host, v) { value ->
                    val menu = value as WindowMenuAdapter
                    val add = MenuItem4(9, browser.context.getString(R.string.app_fileman_bookmarks_add))
                    add.id = ADD_ID
                    // With no current location there is nothing to bookmark, so the add item is
                    // greyed out.
                    add.disabled = browser.currentLocation == null
                    add.menu = menu
                    menu.items.add(add)
                    manager.bookmarks.forEachIndexed { index, bookmark ->
                        val item = MenuItem4(9, bookmark.name)
                        // Each bookmark's id is its list index, so the listener reads it back as
                        // manager.bookmarks[id], and an id outside the current list is ignored.
                        item.id = index
                        item.menu = menu
                        menu.items.add(item)
                    }
                }
                popup.listener = { value ->
                    val item = value as MenuItem4
                    if (item.id == ADD_ID) {
                        TaskDispatcher(browser.currentLocation, manager).run()
                    } else if (item.id in manager.bookmarks.indices) {
                        browser.loader.loadTo(manager.bookmarks[item.id].marshalledPath, NavigationCallback(browser, 5))
                    }
                    null
                }
                popup.show()
            }
            2 -> browser.setupAdapter()
            else -> {
                val name = browser.saveNameField?.text?.toString()?.trim()
                val folder = browser.currentLocation
                // A name of only spaces trims to empty and, like a missing folder, saves nothing;
                // " notes " becomes "notes".
                if (name.isNullOrEmpty() || folder == null) return
                // An existing child of that name is handed over as it is, and only a missing one
                // is created.
                val file = folder.getChild(name) ?: folder.createFile(name)
                browser.config.saveCallback?.onValue(file)
            }
        }
    }

    companion object {
        private const val ADD_ID = 7760
    }
}
