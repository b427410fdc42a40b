package unnamed

import com.selvalix.android.flapps.apps.support.TimeTracker

/**
 * A visit of the open windows, picked by kind: 10 has the time tracker windows reload the tasks
 * another screen saved and list them again; 15 brings the blue-light filter windows
 * (NightFilterPlugin) up to date after the filter was turned off from outside.
 */
class Checks(val kind: Byte) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        when (kind.toInt()) {
            10 -> {
                val app = window.config.app
                if (app is TimeTrackerPanel) {
                    app.tracker = TimeTracker(app.context)
                    app.refreshList()
                }
            }
            15 -> {
                val app = window.config.app
                if (app is NightFilterPlugin) {
                    app.refreshState()
                }
            }
        }
    }

    companion object {
        /** Reports a broken internal assumption. */
        @JvmStatic
        fun fail(message: String) {
            throw IllegalStateException(message)
        }

        /** Fails with message unless condition holds. */
        @JvmStatic
        fun check(message: String, condition: Boolean) {
            if (!condition) {
                fail(message)
            }
        }
    }
}
