package unnamed

import android.content.Context
import android.webkit.WebView

/**
 * A web page that takes the clipboard text into its text area: the context the clipboard is read
 * from and the web view of the page (null once the page has none).
 */
class ClipboardItemHolder(@JvmField val context: Context, @JvmField val webView: WebView?)
