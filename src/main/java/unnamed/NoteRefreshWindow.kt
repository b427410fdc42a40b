package unnamed

import com.selvalix.android.flapps.apps.App24_Note
import com.selvalix.android.flapps.apps.App25_Notes

/**
 * Told about every open window before a listed item is deleted, picked by kind: 8 and 10 close the
 * note windows showing the deleted note (item a NoteSelection), 19 closes the pick-one windows
 * showing the deleted set (item a PickerItem), 13 and 15 close the tally counter windows showing the
 * deleted counter (item a CounterRecord), 12 and 14 the to-do windows showing the deleted list (item
 * a LinkInfo).
 */
class NoteRefreshWindow(@JvmField val kind: Byte, @JvmField val item: Any) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        val app = window.config.app
        if (kind.toInt() == 13 || kind.toInt() == 15) {
            if (app is TallyCounterWindow && App25_Notes.isSameFile((item as CounterRecord).file, app.counterFile)) {
                window.close()
            }
            return
        }
        if (kind.toInt() == 12 || kind.toInt() == 14) {
            if (app is TodoWindow && App25_Notes.isSameFile((item as LinkInfo).source, app.file)) {
                window.close()
            }
            return
        }
        if (kind.toInt() == 19) {
            if (app is GameModel && App25_Notes.isSameFile((item as PickerItem).file, app.file)) {
                window.close()
            }
            return
        }
        if (app is App24_Note && App25_Notes.isSameFile(app.getNoteFile(), (item as NoteSelection).file)) {
            window.close()
        }
    }
}
