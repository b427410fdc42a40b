package unnamed

import com.selvalix.tools.log.FaLog

/**
 * Sends the text editor's page its colours (#rrggbb), font size and right-to-left flag once the
 * page reports INIT (kind 1, from WebBridgeChromeClient), as ThemeScript does for notes.
 */
class BooleanTask(
    val editor: TextEditorApp,
    val bgColor: String,
    val textColor: String,
    val iconColor: String,
    val flag: Boolean,
    val kind: Byte
) : Runnable {
    override fun run() {
        try {
            editor.webView.loadUrl("javascript:settings('$bgColor', '$textColor', '$iconColor', ${editor.fontSize}, $flag)")
        } catch (e: Exception) {
            FaLog.warn("Cannot send message to editor.", e)
        }
    }
}
