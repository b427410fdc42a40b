package unnamed

/**
 * Scheduled write of the text editor's recovery file (kind 1): writes the latest pending text.
 */
class SaveTask(val editor: TextEditorApp, val kind: Byte) : Runnable {
    override fun run() {
        editor.flushRecoveryText()
    }
}
