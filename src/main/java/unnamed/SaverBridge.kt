/*
 * Receives saves from page JavaScript: stores the base64 text on the host, posts and removes any
 * callback pending under the id, and schedules recovery for "change-store".
 */
package unnamed

import android.webkit.JavascriptInterface

import com.selvalix.tools.log.FaLog

class SaverBridge(val host: TextEditorApp)
{
    /**
     * JavascriptInterface methods run on a WebView thread, and the callback is posted to
     * host.handler to run on that handler's thread.
     */
    @JavascriptInterface
    fun save(callbackId: String, base64: String)
    {
        FaLog.info("NEW SAVER: {}, {}", callbackId, base64.length)
        host.content = base64

        val callback = host.pendingCallbacks[callbackId]
        host.pendingCallbacks.remove(callbackId)
        callback?.let { host.handler.post(it) }
        if(callbackId == "change-store") host.scheduleRecovery(base64)
    }
}
