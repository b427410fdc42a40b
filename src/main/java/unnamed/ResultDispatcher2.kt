/*
 * Reacts to one value delivered for a TextEditorApp, with kind, fixed at construction, choosing
 * the action: opening a resolved path, answering a yes/no confirmation, setting the text encoding
 * and reloading, or jumping to a line. The path and encoding kinds ignore a null value.
 */
package unnamed

import android.widget.Toast

import com.selvalix.android.flapps.R

class ResultDispatcher2(val target: TextEditorApp, val kind: Byte) : ValueListener {
    override fun onValue(o1: Any?) {
        val s = target
        when (kind.toInt()) {
            1 ->
                if (o1 != null)
                    s.loadFile(PathResolver.resolve(s.context, o1 as String), true, false, null)
            2 ->
                if (o1 != null) {
                    val entry = PathResolver.resolve(s.context, o1 as String)
                    // Stored as pendingEntry so a later encoding choice, handled by kinds 3 and 5,
                    // can reload the same file.
                    s.pendingEntry = entry
                    s.currentEntry = entry
                    val dispatcher = Dispatcher(s, entry, 7.toByte())
                    Thread(TaskDispatcher(entry, dispatcher, 3.toByte())).start()
                }
            6 ->
                if (o1 != null) {
                    // Unsaved changes get a confirmation first; its listener receives the path
                    // under kind 16 instead of the file loading now.
                    if (s.modified) {
                        val b = BookmarkDialogBuilder(s.context, s, 1.toByte())
                        b.setTitle(s.context.getString(R.string.app_textedit_unsaved_title))
                        b.message = s.context.getString(R.string.app_textedit_unsaved_text)
                        b.listener = CallbackDispatcher(s, o1, 16.toByte())
                        b.show()
                    } else {
                        s.loadFile(PathResolver.resolve(s.context, o1 as String), true, false, null)
                    }
                }
            // Only the exact string "yes" acts; any other answer leaves the editor as it is.
            7 -> if (o1 == "yes") {
                s.modified = false
                s.closeWindow()
            }

            0 -> if (o1 == "yes") {
                s.promptOpen(false)
            }
            5, 3 -> if (o1 != null) {
                s.encoding = o1 as String
                if (s.pendingEntry != null) {
                    s.loadFile(

                        s.pendingEntry
                        ?: return, false, false, null)
                }
            }
            4 -> {
                val input = (o1 as? String)?.trim()
                val line = input?.toIntOrNull()
                if (line != null && line >= 1) {
                    s.webView!!.post(EditorCommandRunnable(s, line, 2.toByte()))
                } else {
                    Toast.makeText(s.context, R.string.app_textedit_goto_line_invalid, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (o1 == "yes") {
                    s.newDocument(false)
                }
            }
        }


    }
}
