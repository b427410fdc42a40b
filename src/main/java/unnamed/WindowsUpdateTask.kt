package unnamed

import android.widget.BaseAdapter

/**
 * Brings the all-apps window's list of open windows up to date on the UI thread: made with the
 * windows first it adds those not listed yet, made with the view first it removes them.
 */
class WindowsUpdateTask private constructor(val view: AllAppsView, val windows: ArrayList<*>, val adding: Boolean) : Runnable {

    constructor(windows: ArrayList<*>, view: AllAppsView) : this(view, windows, true)

    constructor(view: AllAppsView, windows: ArrayList<*>) : this(view, windows, false)

    override fun run() {
        for (w in ArrayList(windows)) {
            if (adding) {
                if (!view.pendingWindows.contains(w)) view.pendingWindows.add(w as FloatingWindow)
            } else {
                view.pendingWindows.remove(w)
            }
        }
        (view.listView?.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }
}
