/*
 * Shows a clipboard history window: getView builds a filterable list backed by ActiveAppsAdapter2,
 * and getContextMenu and processContextMenu offer clearing the history and an ask-before-deletion
 * toggle kept in the "General" preferences. The entry ids set in getContextMenu (8875, 8876) are
 * the ones processContextMenu branches on, so the two must change together. getView has to run
 * before refreshList, because it assigns the lateinit listView and installs the adapter that
 * refreshList casts, while the companion object holds history state and a lock shared by every
 * instance of the page.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.selvalix.android.flapps.R
import fa.FaButtonRed

class ClipboardPage : AppWindow() {
    lateinit var rootView: View
    lateinit var listView: ListView
    lateinit var filterField: EditText

    override fun destroy() {
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val menu = WindowMenuAdapter(context, this, true)
        val preferences = Preferences.get(context, "General")
        val clearDataEntry = MenuItem4(11, context.getString(R.string.common_clear))
        clearDataEntry.id = 8876
        clearDataEntry.menu = menu
        menu.items.add(clearDataEntry)
        val askBeforeDeleteEntry = MenuItem4(7, context.getString(R.string.app_notes_ask_delete))
        // The checkbox starts from the stored preference, defaulting to true when the key has
        // never been written.
        askBeforeDeleteEntry.checked = preferences.getBoolean("clipboard_ask_before_deletion", true)
        askBeforeDeleteEntry.id = 8875
        askBeforeDeleteEntry.menu = menu
        menu.items.add(askBeforeDeleteEntry)
        menu.buildItems()
        return menu
    }

    override fun getSettings(): WindowSettings {
        return WindowSettings(260, 320, true)
    }

    override fun getView(): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.app_28_bookmarks_view2, null)
        val waitSign = rootView.findViewById<View>(R.id.app28_progress)
        // The progress indicator is hidden and the main view shown at once, so the list appears
        // without a loading phase.
        waitSign.visibility = View.GONE
        val mainView = rootView.findViewById<View>(R.id.app28_mainView)
        mainView.visibility = View.VISIBLE
        listView = rootView.findViewById<ListView>(R.id.app28_list)
        filterField = rootView.findViewById<EditText>(R.id.app28_filter)
        val clearFilter = rootView.findViewById<View>(R.id.app28_filter_clear)
        clearFilter.setOnClickListener(ClickActionListener(12.toByte(), this))
        listView.divider = null
        listView.setBackgroundColor(context.resources.getColor(R.color.fmenu_back))
        // Errors while building the adapter are printed and swallowed, so the page still opens.
        try {
            val adapter = ActiveAppsAdapter2(this, context)
            listView.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppHelpers.installLongClickListener(filterField, this, context)
        filterField.addTextChangedListener(FilterTextWatcher(15.toByte(), this))
        // On API levels above 28 (Android 10 and later) the page is wrapped in a vertical layout:
        // the list gets height 0 with weight 1, so it takes whatever height is left, and a
        // full-width, wrap-content button about clipboard limitations sits below it.
        if (Build.VERSION.SDK_INT > 28) {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.weightSum = 1f
            val rvLayout = LinearLayout.LayoutParams(-1, 0, 1f)
            layout.addView(rootView, rvLayout)
            val btnLayout = LinearLayout.LayoutParams(-1, -2)
            val button = FaButtonRed(layout.context)
            button.text = button.context.getString(R.string.app_clipboard_limitations)
            button.setOnClickListener(ActionClickListener4(1.toByte()))
            layout.addView(button, btnLayout)
            return layout
        }
        return rootView
    }

    fun refreshList() {
        val lvView = listView.adapter as ActiveAppsAdapter2
        lvView.notifyDataSetChanged()
        lvView.notifyDataSetInvalidated()
        // Re-running the adapter's filter with its last query re-applies the current filter text
        // to the refreshed data, so the visible rows stay filtered.
        val filter = lvView.filter
        filter.filter(filter.lastQuery)
        listView.invalidate()
        listView.invalidateViews()
    }

    override fun processContextMenu(entry: MenuItem4) {
        // 8875 toggles the ask-before-deletion option, 8876 clears the clipboard history
        val src = entry.id
        if (src == 8875) {
            val preferences = Preferences.get(context, "General")
            val editor = PreferencesEditor(preferences)
            // The entry's checked state as delivered here is written as the new value of the
            // preference.
            editor.putBoolean("clipboard_ask_before_deletion", entry.checked)
            editor.save(false)
            return
        }
        if (src == 8876) {
            // Clearing goes through a delete confirmation dialog rather than happening directly.
            AppDeleteDialog.showDeleteConfirm(
                context, this, ErrorLog(
                    16.toByte()
                )
            )
        }
    }

    companion object {
        var clipboardManager: ClipboardManager? = null
        val clipboardItems = ArrayList<ActiveApp>()
        var historyStore: NoteFile? = null
        var appContext: Context? = null
        val lock = Any()
        val clipboardStore = ClipboardChangeListener()
    }
}
