package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.selvalix.android.flapps.R

/**
 * The service's picks, by kind: 5 answers the free-form picker (primary the service, secondary
 * the "label~~~package~~~class" parts) by launching the app in the chosen window size; 6 visits
 * the open windows (primary a Counter2, secondary the file to open) and opens the file in the
 * first text editor without unsaved changes, shows that window and sets the flag; 7 is the
 * settings' licences entry (primary the SettingsFragment) and lists the libraries the app uses.
 */
class BookmarkDialogListener(val primary: Any?, val secondary: Any?, val kind: Byte) : ValueListener, ActionListener,
    Preference.OnPreferenceClickListener {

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

    /** Kind 7: the licences are shown in a dialog titled like the entry. */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = primary as SettingsFragment
        AlertDialog.Builder(fragment.requireActivity(), R.style.MyDialog)
            .setTitle(preference.title)
            .setMessage(R.string.settings_other_licenses_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return true
    }
}
