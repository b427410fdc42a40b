package unnamed

import com.selvalix.android.flapps.apps.App24_Note

class FileActionHandler(
    val file: NoteFile,
    val actionType: Byte
) : ActionListener {
    /**
     * Refreshes the window only when its current app shows the same path as file. actionType
     * selects the app type: 0 is TodoWindow, 1 is App24_Note (which is also marked deleted), 2
     * is GameModel, and any other value is TallyCounterWindow.
     */
    override fun onWindow(n: FloatingWindow) {
        when (actionType.toInt()) {
            0 -> {
                val screen = n.config.app
                if (screen is TodoWindow) {
                    if (file.getPath() == screen.file?.getPath()) {
                        n.postRefresh()
                    }
                }
            }
            1 -> {
                val app = n.config.app
                if (app is App24_Note) {
                    if (file.getPath() == app.getNoteFile()?.getPath()) {
                        app.markDeleted()
                        n.postRefresh()
                    }
                }
            }
            2 -> {
                val screen = n.config.app
                if (screen is GameModel) {
                    if (file.getPath() == screen.file?.getPath()) {
                        n.postRefresh()
                    }
                }
            }
            else -> {
                val screen = n.config.app
                if (screen is TallyCounterWindow) {
                    if (file.getPath() == screen.counterFile?.getPath()) {
                        n.postRefresh()
                    }
                }
            }
        }
    }
}
