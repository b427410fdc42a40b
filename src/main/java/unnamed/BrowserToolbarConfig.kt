/*
 * Dialog for reordering browser toolbar items and switching them on or off. getView rebuilds the
 * list from the "BROWSER_TOOLBAR" preference: saved entries come first, in their saved order and
 * with their saved enabled flags. Every other item follows in its default order, and the list is
 * shown in a drag list through ToolbarAdapter. saveToolbar writes the shared items list back in
 * the same format, then calls ActivesPanel.forEachWindow with an ErrorReporter.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import com.woxthebox.draglistview.DragListView

class BrowserToolbarConfig(context: Context, app: BrowserApp): BaseDialog(context, app) {

    init {
        setTitle(context.getString(R.string.app_browser_configure_toolbar))
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val g = WindowMenuAdapter(getContext(), this, true)
        g.buildItems()
        return g
    }

    override fun getIsSettingsButton(): Boolean {
        return false
    }

    override fun getSettings(): WindowSettings {
        val metrics = DisplayMetrics()
        val wm: WindowManager =  getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return WindowSettings(240, 320, true)
    }

    /**
     * Toolbar items in display order. getView fills this list, ToolbarAdapter receives this same
     * list, and saveToolbar serialises it.
     */
    val items = ArrayList<Pair3>()


    override fun getView(): View {
        val items = this.items
        val inflater: LayoutInflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.app_02_toolbar_config, null)

        val pairs = AppUtils2.buildToolbarItems(getContext())
        try {
            val settings = Preferences.get(getContext(), "General")
            val data: String? = settings.getString("BROWSER_TOOLBAR", "")
            if (data != null) {
                // Each entry is "Y" or "N" (enabled flag) followed by the item id
                for (s in data.split("|")) {
                    // An entry such as "Y3" gives enabled true and id 3. An entry that is too
                    // short or has a non-numeric id throws, and the catch below logs it; items
                    // already moved stay in place.
                    val enabled = s.substring(0, 1)=="Y"
                    val id = s.substring(1).toInt()
                    // Each matching item is moved from pairs into items. A repeated id in the
                    // saved string therefore finds nothing the second time, and the items left
                    // over can be appended afterwards.
                    val iterator = pairs.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val first = item.first as Int?
                        if (first == null || first != id) {
                            continue
                        }
                        (item.second as MenuOption).enabled = enabled
                        items.add(item)
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot parse toolbar settings.", e)
        }
        // Items not named in the saved string keep their default order at the end. If parsing
        // stopped partway, this includes every item after the failure.
        items.addAll(pairs)



        try {
            val listAdapter = ToolbarAdapter(this, items);

            val listView: DragListView = view.findViewById(R.id.list)
            listView.setBackgroundColor(getTheme().appContent)
            listView.setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
            listView.setAdapter(listAdapter, true)
            listView.setCanDragHorizontally(false)
            listView.setCustomDragItem(null)

            listView.setDragListListener(ToolbarDragListener(this))



        }catch (ex: Exception){
            // The exception is rethrown after printing, so a failure while setting up the list
            // still stops the view from being built.
            ex.printStackTrace()
            throw ex
        }
        return view
    }

    fun saveToolbar() {
        val b = StringBuilder()
        for (p: Pair3 in items) {
            // The separator goes only between entries, giving for example "Y3|N7" for two items,
            // which is the format getView parses.
            if (b.isNotEmpty()) {
                b.append("|")
            }
            b.append(if ((p.second as MenuOption).enabled) { "Y" } else { "N" })
            b.append(p.first.toString())
        }
        val s = Preferences.get(getContext(), "General")
        val e = PreferencesEditor(s)
        e.putString("BROWSER_TOOLBAR", b.toString())
        e.save(false)
        ActivesPanel.forEachWindow(ErrorReporter(6))
    }

    override fun processContextMenu(w: MenuItem4) {
    }

}
