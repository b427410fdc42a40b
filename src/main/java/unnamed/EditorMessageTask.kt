/*
 * Runs a deferred action chosen by kind. Kind 0 passes a Uri and the flag to
 * ActivityTutorial.handleFolderSelection. Any other kind treats target as text and payload as a
 * TextEditorApp, then calls setWithScroll in its web view.
 */
package unnamed

import android.net.Uri
import com.selvalix.android.flapps.activities.ActivityTutorial
import com.selvalix.tools.log.FaLog

class EditorMessageTask(val kind: Byte, val target: Any?, val payload: Any?, val flag: Boolean) : Runnable {
    override fun run() {
        when(kind) {
            0.toByte() -> (target as ActivityTutorial).handleFolderSelection(payload as Uri, flag)
            else -> {
                val message = target as String
                val editor = payload as TextEditorApp
                try {
                    // Backslashes are escaped first so that the backslashes added for quotes
                    // aren't doubled; for example, it's becomes it\'s. Only loadUrl is inside the
                    // try block, so the casts above can still throw.
                    editor.webView.loadUrl("javascript:setWithScroll(false, '" + message.replace(
                        "\\",
                        "\\\\"
                    ).replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "', " + (if (flag) "true" else "false") + ")")
                } catch (ex : Exception) {
                    FaLog.warn("Cannot send message to editor.", ex)
                }
            }
        }
    }
}
