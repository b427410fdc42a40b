package unnamed

import android.widget.BaseAdapter

/**
 * Brings the all-apps window's list of open windows up to date on the UI thread: made with the
 * windows first it adds those not listed yet, made with the view first it drops those no longer in the list.
 */
class WindowsUpdateTask private constructor(val view: AllAppsView, val windows: ArrayList<*>, val adding: Boolean) : Runnable {

    constructor(windows: ArrayList<*>, view: AllAppsView) : this(view, windows, true)

    constructor(view: AllAppsView, windows: ArrayList<*>) : this(view, windows, false)

    override fun run() {
        if (adding) {
            for (w in ArrayList(windows)) {
                if (!view.pendingWindows.contains(w)) view.pendingWindows.add(w as FloatingWindow)
            }
        } else {
            // The list handed in holds the windows still open; the others are dropped.
            view.pendingWindows.retainAll(ArrayList(windows))
        }
        (view.listView?.adapter as? BaseAdapter)?.notifyDataSetChanged()
    }
}
