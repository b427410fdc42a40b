/*
 * Shows the installed-apps grid as a tab. getView inflates the layout and hides the grid behind a
 * visible progress bar. It then hands the view, callback, inflater, prefs and the current color to
 * a BackgroundTask on the single-thread executor, and returns the view without waiting for that
 * task.
 */
package unnamed

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import com.selvalix.android.flapps.R

class AllAppsTab(val callback: AllAppsView, val context: ThemeProvider, private val inflater: LayoutInflater, private val prefs: SharedPreferences) : TabContent {
    private var view: View? =null
    /**
     * This is the default color until setColor replaces it. getView passes whatever value is
     * current at that moment to the task.
     */
    private var color: Int = -14506000

    override fun setColor(color: Int) {
        this.color = color
    }

    override fun getColor(): Int {
        return this.color
    }

    override fun getIcon(): Int {
        return R.drawable.ico_allapps
    }

    override fun getTitle(): String {
        return context.getString(R.string.app_applications)
    }

    override fun getView(): View {
        val view = inflater.inflate(R.layout.app_01_allapps_grid, null)
        this.view = view

        val lst = view.findViewById(R.id.app_list) as GridView
        lst.visibility = View.GONE
        val prog = view.findViewById(R.id.app_progress) as ProgressBar
        prog.visibility = View.VISIBLE

        BackgroundTask(3.toByte()).executeOnExecutor(ThreadPools.singleThreadExecutor, TaskParams(this, view, context, callback, inflater, prefs, color, 128))

        return view
    }
}
