/*
 * Runs on whatever thread it is posted to and calls one JavaScript function in the editor's
 * WebView, chosen by the command byte and given the integer value.
 */
package unnamed

import com.selvalix.tools.log.FaLog

class EditorCommandRunnable internal constructor(val editor: TextEditorApp, val value: Int, val command: Byte) :
    Runnable {

    override fun run() {
        // Command 0 calls ebcommand, 1 calls fontsize and any other byte calls gotoLine. For
        // example, command 1 with value 14 loads javascript:fontsize(14). A failing load is only
        // logged.
        when (command.toInt()) {
            0 -> {
                try {
                    editor.webView.loadUrl("javascript:ebcommand($value)")
                } catch (e: Exception) {
                    FaLog.warn("Cannot send message to editor.", e)
                }
            }
            1 -> {
                try {
                    editor.webView.loadUrl("javascript:fontsize($value)")
                } catch (e: Exception) {
                    FaLog.warn("Cannot send message to editor.", e)
                }
            }
            else -> {
                try {
                    editor.webView.loadUrl("javascript:gotoLine($value)")
                } catch (e: Exception) {
                    FaLog.warn("Cannot send message to editor.", e)
                }
            }
        }
    }
}
