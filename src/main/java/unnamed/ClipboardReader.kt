package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView

/**
 * Reads the clipboard as text for pages that paste into a web view.
 */
object ClipboardReader {
    /**
     * The first clipboard item as text, or "" when the clipboard holds nothing.
     */
    @JvmStatic
    fun readText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context).toString()
    }

    /**
     * A long press on the browser's root (FABrowser) puts the clipboard text into the text area of
     * the page in webView (DispatchAdapter.injectText over a ClipboardItemHolder).
     */
    @JvmStatic
    fun attach(root: View, webView: WebView) {
        root.setOnLongClickListener {
            DispatchAdapter(0, ClipboardItemHolder(root.context, webView)).injectText()
            true
        }
    }
}
