/*
 * Builds the launcher tab's page. getView inflates the grid layout, hides the grid behind a
 * progress bar and hands the loading to BackgroundTask kind 4 on the single-thread executor. The
 * task gets this tab, the fresh view, the host window and the preferences through TaskParams.
 */
package unnamed

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import com.selvalix.android.flapps.R

/**
 * The launcher tab of the all-apps window: installed apps in a grid, favourites first, loaded by
 * BackgroundTask kind 4; they open in free-form windows.
 */
class LauncherTab(val host: AllAppsView, val context: ThemeProvider, private val inflater: LayoutInflater, private val prefs: SharedPreferences) : TabContent {
    private lateinit var view: View
    /**
     * This is the default colour until setColor replaces it.
     */
    private var color: Int = 0xfff4d03f.toInt()

    override fun setColor(color: Int) {
        this.color = color
    }

    override fun getColor(): Int {
        return this.color
    }

    override fun getIcon(): Int {
        return R.drawable.ico_launcher
    }

    override fun getTitle(): String {
        return context.getString(R.string.app_launcher)
    }

    override fun getView(): View {
        // Each call inflates a new view and starts another task.
        view = inflater.inflate(R.layout.app_01_allapps_grid, null)
        view.findViewById<GridView>(R.id.app_list).visibility = View.GONE
        view.findViewById<ProgressBar>(R.id.app_progress).visibility = View.VISIBLE
        BackgroundTask(4.toByte()).executeOnExecutor(ThreadPools.singleThreadExecutor, TaskParams(this, view, context, host, inflater, prefs, null, null))
        return view
    }
}
