package unnamed

import com.selvalix.tools.log.FaLog

/**
 * Sends a message to the text editor page on the UI thread. Built with a callback id, it asks the
 * page to store its text (the page answers through SaverBridge.save with that id); built with a
 * text, it pastes that text at the cursor.
 */
class ContentPoster private constructor(val editor: TextEditorApp, val callbackId: String?, val text: String?) : Runnable {

    constructor(editor: TextEditorApp, callbackId: String) : this(editor, callbackId, null)

    constructor(text: String, editor: TextEditorApp) : this(editor, null, text)

    override fun run() {
        try {
            if (callbackId != null) {
                editor.webView.loadUrl("javascript:store('$callbackId')")
            } else {
                // Backslashes are doubled first, so the ones added before quotes and line breaks
                // are not doubled again.
                val quoted = text!!.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                editor.webView.loadUrl("javascript:paste('$quoted')")
            }
        } catch (e: Exception) {
            // A request that cannot be sent drops its callback, so the map does not keep it.
            if (callbackId != null) {
                editor.pendingCallbacks.remove(callbackId)
            }
            FaLog.warn("Cannot send message to editor.", e)
        }
    }
}
