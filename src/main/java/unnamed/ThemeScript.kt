package unnamed

import com.selvalix.android.flapps.apps.App24_Note

/**
 * Sends the note page its colours (#rrggbb), font size, RTL and monospace once the page is ready.
 */
class ThemeScript(val note: App24_Note, val bgColor: String, val textColor: String, val iconColor: String, val rtl: Boolean) : Runnable {
    override fun run() {
        note.sendSettings(bgColor, textColor, iconColor, rtl)
    }
}
