/*
 * Runs text editor actions chosen by a byte code, either as an edit-bar click listener or as a
 * Runnable. onClick maps bar codes to editor calls, and it sends cut and save through new
 * instances with run codes 0 and 1. run handles those two codes and the later save outcomes. Codes
 * 2 to 5 report save errors, a resave prompt or success, code 6 refreshes the context menu, and
 * any unlisted code shows text statistics.
 */
package unnamed

import android.view.View
import android.widget.Toast

import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

public class EditorAction(val editor: TextEditorApp, val action: Byte) : Runnable, View.OnClickListener {

    /** A button of the editor's edit bar (MediaSessionHolder kind 19, holding the editor's CallbackAdapter). */
    constructor(bar: MediaSessionHolder, action: Byte) : this((bar.secondary as CallbackAdapter).target as TextEditorApp, action)

    /** Edit bar: 1 cut, 2 paste, 4 find, 12 new, 13 open, 14 save; the other codes go to the page (ebcommand). */
    override fun onClick(v: View) {
        when (action.toInt()) {
            // Cut reaches the page as a javascript cut() call, made through run code 0.
            1 -> EditorAction(editor, 0).run()
            2 -> editor.pasteFromClipboard()
            4 -> editor.toggleSearchBar()
            12 -> editor.newDocument(true)
            13 -> editor.promptOpen(true)
            14 -> EditorAction(editor, 1).run()
            else -> editor.sendCommand(action.toInt())
        }
    }
    override fun run() {
        when (action) {
            0.toByte() -> {
                try {
                    editor.webView.loadUrl("javascript:cut()")
                } catch (ex: Exception) {
                    FaLog.warn("Cannot send message to editor.", ex)
                }
            }
            2.toByte() -> {
                Toast.makeText(editor.context, R.string.common_error_save, Toast.LENGTH_LONG).show()
            }
            3.toByte() -> {
                Toast.makeText(editor.context, R.string.common_error_save_resave, Toast.LENGTH_LONG).show()
                editor.showSaveAsDialog()
            }
            1.toByte() -> {
                // Save: written to pendingEntry on a background thread, or Save As without one.
                val entry = editor.pendingEntry
                if (entry == null) {
                    editor.showSaveAsDialog()
                } else {
                    // The write runs off the calling thread, and pendingEntry stays set for the
                    // code 4 step that reads it afterwards.
                    Thread(TaskDispatcher(entry, Dispatcher(editor, entry, 7.toByte()), 3.toByte())).start()
                }
            }
            4.toByte() -> {
                // A save target must still be present in pendingEntry here; if it is null, the !!
                // throws.
                val entry = editor.pendingEntry!!
                editor.updateWindowTitle(entry.current.name)
                editor.clearSession()
                editor.modified = false
                Toast.makeText(editor.context, R.string.common_saved, Toast.LENGTH_SHORT).show()
            }
            5.toByte() -> {
                // With both entries cleared, the next save (code 1) finds no pendingEntry and
                // opens Save As instead.
                editor.pendingEntry = null
                editor.currentEntry = null
                Toast.makeText(editor.context, R.string.common_error_save, Toast.LENGTH_LONG).show()
            }
            6.toByte() -> {
                editor.window.refreshContextMenu()
            }
            else -> {
                val text = editor.content
                val chars = text.length
                // For "a b\nc" this gives 5 characters, 3 non-whitespace, 3 words and 2 lines.
                // Empty pieces from the split are dropped, so leading whitespace adds no word, and
                // empty text counts 0 lines.
                val charsNoWhite = text.count { !it.isWhitespace() }
                val words = text.split("\\s+".toRegex()).count { it.isNotEmpty() }
                val lines = if (text.isEmpty()) {
                    0
                } else {
                    1 + text.count { it == '\n' }
                }
                val dlg = MessageDialog(editor.context, editor)
                dlg.setTitle(editor.context.getString(R.string.app_texteditor_statistics))
                dlg.message = editor.context.getString(R.string.app_texteditor_statistics_text, chars, charsNoWhite, words, lines)
                dlg.show()
            }
        }
    }
}
