/*
 * Kind 0 starts the text-sharing activity with the editor's content, then posts editor action 6.
 * Any other kind only posts editor action 7. Both post to the editor's web view, so the follow-up
 * runs on the UI thread.
 */
package unnamed

import android.content.Intent

import com.selvalix.android.flapps.activities.QLShareText

class ShareTextAction(val host: TextEditorApp, val kind: Byte) {

    fun dispatch() {
        when (kind.toInt()) {
            0 -> try {
                val send = Intent(host.context, QLShareText::class.java)
                send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                send.putExtra("text", host.content)
                host.context.startActivity(send)
                // Posted only if startActivity succeeded; an exception skips it and only prints
                // the stack trace.
                host.webView.post(EditorAction(host, 6.toByte()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> {
                host.webView.post(EditorAction(host, 7.toByte()))
            }
        }
    }
}
