package unnamed

import com.selvalix.android.flapps.R

/**
 * A FileBrowser's answers, by kind: 0 fills the sort menu (the fields its location can be sorted
 * by, then the direction), 1 opens a location picked in the location list, 2 applies the sort
 * picked in the sort menu, stores it under the browser's key and lists the location again.
 */
class ChangeListener(val browser: FileBrowser, val kind: Byte) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val menu = value as WindowMenuAdapter
                val context = browser.context
                val fields = browser.currentLocation?.sortFields ?: ArrayList()
                for (field in SortField.values()) {
                    if (field != SortField.NAME && fields.none { it.name == field.name }) continue
                    val item = MenuItem4(7, context.getString(FIELD_TITLES[field.ordinal]))
                    item.id = SORT_FIELD_ID + field.ordinal
                    item.checked = browser.sortField == field
                    item.menu = menu
                    menu.items.add(item)
                }
                for (direction in SortDirection.values()) {
                    val item = MenuItem4(7, context.getString(DIRECTION_TITLES[direction.ordinal]))
                    item.id = SORT_DIRECTION_ID + direction.ordinal
                    item.checked = browser.sortDirection == direction
                    item.menu = menu
                    menu.items.add(item)
                }
            }
            1 -> browser.navigateTo(value as FileDirectory?)
            else -> {
                val item = value as MenuItem4? ?: return null
                if (item.id >= SORT_DIRECTION_ID) {
                    browser.sortDirection = SortDirection.values()[item.id - SORT_DIRECTION_ID]
                } else {
                    browser.sortField = SortField.values()[item.id - SORT_FIELD_ID]
                }
                val key = browser.config.prefKey
                val editor = PreferencesEditor(browser.prefs)
                editor.putInt("${key}SORT_TYPE", browser.sortField.ordinal)
                editor.putInt("${key}SORT_DIRECTION", browser.sortDirection.ordinal)
                editor.save(false)
                // The list is made anew, sorted the new way.
                browser.selection = null
                browser.loadPath(browser.currentLocation, false, false)
            }
        }
        return null
    }

    companion object {
        private const val SORT_FIELD_ID = 7740
        private const val SORT_DIRECTION_ID = 7750
        private val FIELD_TITLES = intArrayOf(
            R.string.app_fileman_sort_name, R.string.app_fileman_sort_size,
            R.string.app_fileman_sort_modified, R.string.app_fileman_sort_subcount
        )
        private val DIRECTION_TITLES = intArrayOf(R.string.app_fileman_sort_asc, R.string.app_fileman_sort_desc)
    }
}
