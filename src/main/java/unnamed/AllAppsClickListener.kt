package unnamed

import android.view.View

/**
 * The buttons of the all-apps window, by kind: 0 restores all windows, 1 closes all, 2 opens the
 * settings and closes this window, 3 closes this window, 4 minimizes all.
 */
class AllAppsClickListener(val view: AllAppsView, val kind: Byte) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind.toInt()) {
            0 -> ShortcutActionHandler.handleAction(view.getContext(), "02_restoreAll")
            1 -> ShortcutActionHandler.handleAction(view.getContext(), "03_restoreAll")
            2 -> {
                ShortcutActionHandler.handleAction(view.getContext(), "06_settings")
                view.closeWindow()
            }
            3 -> view.closeWindow()
            4 -> ShortcutActionHandler.handleAction(view.getContext(), "01_minimizeAll")
        }
    }
}
