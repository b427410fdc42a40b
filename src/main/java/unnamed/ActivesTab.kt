/*
 * Builds the tab as a ListView with no dividers, filled by a new ActiveAppsAdapter, and stores
 * that list on the host as its listView. The tab color is read only while getView runs.
 */
package unnamed

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import com.selvalix.android.flapps.R

/**
 * The open-windows tab of the all-apps window: the window's pendingWindows through
 * ActiveAppsAdapter; WindowsUpdateTask keeps the list current.
 */
class ActivesTab(val host: AllAppsView, val context: ThemeProvider, private val inflater: LayoutInflater, private val prefs: SharedPreferences) : TabContent {
    /**
     * Used until setColor is called. The hex literal is too large for Int, so toInt() keeps its
     * bits as a negative Int.
     */
    private var color: Int = 0xffbf55ec.toInt()

    override fun setColor(color: Int) {
        this.color = color
    }

    override fun getColor(): Int {
        return this.color
    }

    override fun getIcon(): Int {
        return R.drawable.ico_actives
    }

    override fun getTitle(): String {
        return context.getString(R.string.app_actives)
    }

    override fun getView(): View {
        val list = ListView(context)
        list.divider = null
        // The color is passed as a value here, so calling setColor after getView does not recolor
        // this adapter. Each getView call builds a new list and replaces host.listView.
        list.adapter = ActiveAppsAdapter(list, host, context, inflater, color)
        host.listView = list
        return list
    }
}
