package unnamed

import java.io.InputStream
import java.nio.charset.Charset

/**
 * Reads a file into the text editor on the loading thread, in the editor's chosen encoding (UTF-8
 * when none is chosen), then shows it on the UI thread. A restored copy (a recovery file) is shown
 * as unsaved text and does not become the document; any other file becomes the current document
 * and a recent file. onComplete runs after the text is shown. A failed read shows an error only
 * when showErrors is set.
 */
class ReloadListener(val editor: TextEditorApp, val file: FolderPager, val onComplete: (() -> Unit)?,
                     val showErrors: Boolean, val restored: Boolean) : FileLoadListener {

    override fun read(stream: InputStream) {
        val encoding = editor.encoding
        val charset = if (encoding == null) Charsets.UTF_8 else Charset.forName(encoding)
        val text = String(stream.readBytes(), charset)
        editor.handler.post {
            editor.content = text
            editor.loadContent(text, true)
            if (restored) {
                editor.modified = true
            } else {
                editor.currentEntry = file
                editor.pendingEntry = file
                editor.modified = false
                editor.updateWindowTitle(file.current.name)
                editor.addRecent(file)
            }
            onComplete?.invoke()
        }
    }

    override fun fail(e: Exception) {
        if (showErrors) {
            editor.handler.post(SwitchRunnable(e, editor, 6.toByte()))
        }
    }
}
