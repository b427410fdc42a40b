package unnamed

import com.selvalix.android.flapps.apps.App24_Note

/**
 * Sends the note page the line-wrap setting.
 */
class WrapScript(val note: App24_Note, val wrap: Boolean, val kind: Byte) : Runnable {
    override fun run() {
        note.send("wrapping($wrap)")
    }
}
