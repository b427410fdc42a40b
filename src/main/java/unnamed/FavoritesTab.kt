package unnamed

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import com.selvalix.android.flapps.R

/**
 * The favourites tab of the all-apps window: the items of the floating icon's menu in a grid,
 * loaded by BackgroundTask kind 2 with the tab colour for their icons.
 */
class FavoritesTab(val host: AllAppsView, val context: ThemeProvider, private val inflater: LayoutInflater, private val prefs: SharedPreferences, private var color: Int) : TabContent {
    private lateinit var view: View

    override fun setColor(color: Int) {
        this.color = color
    }

    override fun getColor(): Int {
        return this.color
    }

    override fun getIcon(): Int {
        return R.drawable.menu_rate
    }

    override fun getTitle(): String {
        return context.getString(R.string.app_allapps_favorites)
    }

    override fun getView(): View {
        view = inflater.inflate(R.layout.app_01_allapps_grid, null)
        view.findViewById<GridView>(R.id.app_list).visibility = View.GONE
        view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.VISIBLE
        BackgroundTask(2.toByte()).executeOnExecutor(ThreadPools.singleThreadExecutor, TaskParams(this, view, context, host, inflater, prefs, color, null))
        return view
    }
}
