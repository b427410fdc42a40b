package unnamed

import com.selvalix.tools.log.FaLog

/**
 * Sends an on/off setting to the text editor page on the UI thread. Kind 0 sets wrapping, 1 the
 * monospace font, 2 line numbers and any other value right-to-left.
 */
class EditorSwitchRunnable(val editor: TextEditorApp, val on: Boolean, val kind: Byte) : Runnable {
    override fun run() {
        val function = when (kind.toInt()) {
            0 -> "wrapping"
            1 -> "fontface"
            2 -> "lineNumbers"
            else -> "rtl"
        }
        try {
            editor.webView.loadUrl("javascript:$function(" + (if (on) "true" else "false") + ")")
        } catch (e: Exception) {
            FaLog.warn("Cannot send message to editor.", e)
        }
    }
}
