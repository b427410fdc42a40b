/*
 * Shows a floating window and sets callback to false when the window's app is of the kind chosen
 * by type and is bound to the same file path as file; other windows are left alone.
 */
package unnamed

import com.selvalix.android.flapps.apps.App24_Note

class FileMatchHandler(
    @JvmField val file: NoteFile,
    @JvmField val callback: Counter2,
    @JvmField val type: Byte,
) : ActionListener {

    override fun onWindow(window: FloatingWindow) {
        when {
            type.toInt() == 0 -> {
                val app = window.config.app
                if (app is TallyCounterWindow && file.getPath() == (app.counterFile?.getPath() ?: null)) {
                    window.show()
                    callback.set(false)
                }
            }
            type.toInt() == 1 -> {
                val app = window.config.app
                if (app is App24_Note && file.getPath() == (app.getNoteFile()?.getPath() ?: null)) {
                    window.show()
                    callback.set(false)
                }
            }
            type.toInt() == 2 -> {
                val app = window.config.app
                if (app is GameModel && file.getPath() == (app.file?.getPath() ?: null)) {
                    window.show()
                    callback.set(false)
                }
            }
            else -> {
                val app = window.config.app
                if (app is TodoWindow && file.getPath() == (app.file?.getPath() ?: null)) {
                    window.show()
                    callback.set(false)
                }
            }
        }
    }

}
