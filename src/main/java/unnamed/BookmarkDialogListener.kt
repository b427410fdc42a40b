package unnamed

import android.content.Context

/**
 * The service's picks, by kind: 5 answers the free-form picker (primary the service, secondary
 * the "label~~~package~~~class" parts) by launching the app in the chosen window size; 6 visits
 * the open windows (primary a Counter2, secondary the file to open) and opens the file in the
 * first text editor without unsaved changes, shows that window and sets the flag.
 */
class BookmarkDialogListener(val primary: Any?, val secondary: Any?, val kind: Byte) : ValueListener, ActionListener {

    /** Kind 5: a null or unknown answer launches nothing. */
    override fun onValue(response: Any?) {
        val context = primary as Context
        val info = secondary as Array<String>
        val mode = when (response) {
            "normal" -> WindowMode.NORMAL
            "small" -> WindowMode.SMALL_WINDOW
            "medium" -> WindowMode.MEDIUM_WINDOW
            "large" -> WindowMode.LARGE_WINDOW
            "max" -> WindowMode.MAXIMUM_WINDOW
            else -> return
        }
        WindowLauncher.launchComponent(context, info[1], info[2], mode)
    }

    /** Kind 6: an editor with unsaved changes keeps its text, and the next one is tried. */
    override fun onWindow(window: FloatingWindow) {
        val opened = primary as Counter2
        val app = window.config.app
        if (!opened.get() && app is TextEditorApp && !app.modified) {
            app.loadFile(PathResolver.resolve(app.context, secondary as String), true, false) {}
            window.show()
            opened.set(true)
        }
    }
}
