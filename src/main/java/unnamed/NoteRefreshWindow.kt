package unnamed

import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.apps.App25_Notes

/**
 * Told about every open window before a listed item is deleted, picked by kind: 8 and 10 close the
 * note windows showing the deleted note (item a NoteSelection), 19 closes the note windows showing
 * the deleted picker file (item a PickerItem).
 */
class NoteRefreshWindow(@JvmField val kind: Byte, @JvmField val item: Any) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        val file = when (kind.toInt()) {
            8, 10 -> (item as NoteSelection).file
            else -> (item as PickerItem).file
        }
        val app = window.config.app
        if (app is App24_Note && App25_Notes.isSameFile(app.getNoteFile(), file)) {
            window.close()
        }
    }
}
