/*
 * getView first reads the saved font size and wires the web view, then either posts the document
 * selector or resolves the path and calls load. load reads the whole file on a background thread
 * into viewerState.text and posts the built page (SwitchRunnable kind 4), or the exception (kind
 * 5), back to the web view. The text is kept after loading, so a font size change from the menu
 * rebuilds the page without reading the file again.
 */
package unnamed

import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import com.selvalix.android.flapps.R
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Text viewer ("textviewer"): shows a text file read-only in a web view, with the copy bridge of the
 * note page and a font size kept in the "General" preferences. Without a file it opens the document
 * selector.
 */
class TextViewerApp : AppWindow() {

    @JvmField var viewerState: ViewerState = ViewerState()
    @JvmField var pageStep = 10
    @JvmField var handler: Handler? = null
    @JvmField var firstLoad = false
    lateinit var webView: WebView
    @JvmField var fontSize = 10
    @JvmField val jsBridge = ContextMenuHelper()
    @JvmField var fileName: String? = null
    private var document: FolderPager? = null

    override fun getView(): View {
        // The default is 10 when nothing is stored, and processContextMenu writes the same key, so
        // a size chosen in one window is used by the next.
        fontSize = Preferences.get(getContext(), "General").getInt("TEXTVIEW_FONT_SIZE", 10)
        val root = LayoutInflater.from(getContext()).inflate(R.layout.app_31_text_view, null)
        webView = root.findViewById(R.id.app31_ww)
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebBridgeChromeClient(this, 1)
        // The bridge is given this web view so that its menu entries act on this page.
        jsBridge.webView = webView

        val path = getWindowSettings().data
        // Without a file the document selector opens instead, as in the PDF viewer.
        if (path == null || path.trim().isEmpty()) {
            // Posting defers the selector until after getView has returned the view.
            root.post(FileChooserTask(this, 0))
            return root
        }
        val doc = PathResolver.resolveWithMode(getContext(), DocumentType.DOCS, path, true)
        document = doc
        // The name becomes the window's description through getCurrentDescription.
        fileName = doc.current.name
        root.post(FileChooserTask(this, 1))
        load(doc)
        return root
    }

    /** Reads the file on its own thread; the page is loaded on the web view's thread. */
    private fun load(doc: FolderPager) {
        // forEachLine strips line terminators and each line gets '\n' back, so "a\r\nb" is stored
        // as "a\nb\n".
        Thread {
            try {
                val text = StringBuilder()
                // A null stream fails the !! with a NullPointerException, which is reported like
                // any other read failure.
                getContext().contentResolver.openInputStream(doc.current.uri)!!.use { input ->
                    BufferedReader(InputStreamReader(input, Charsets.UTF_8)).forEachLine { text.append(it).append('\n') }
                }
                // The text is stored before the page is posted, so page() and later font changes
                // can use it.
                viewerState.text = text.toString()
                webView.post(SwitchRunnable(this, page(), 4.toByte()))
            } catch (e: Exception) {
                webView.post(SwitchRunnable(CallbackAdapter(0.toByte(), this), e, 5.toByte()))
            }
        }.start()
    }

    /** The loaded text as an HTML page in the current font size. */
    private fun page(): StringBuilder {
        // htmlEncode escapes the markup characters, so the file shows literally inside the pre.
        // With fontSize 12 the body style reads "font-size: 12pt;".
        return StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1, user-scalable=no, minimal-ui\"><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></head><body style='background-color: white;color: black;font-size: ")
            .append(fontSize).append("pt;'><pre style='white-space: pre-wrap;'>")
            .append(TextUtils.htmlEncode(viewerState.text ?: ""))
            .append("</pre></body></html>")
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val menu = WindowMenuAdapter(getContext(), this, false)
        menu.addItem(item(53, R.string.dialog_select_docs, 53))
        jsBridge.populateMenu(getContext(), menu, false, false)
        menu.addItem(item(34, R.string.app_notes_increase_font, 21))
        menu.addItem(item(34, R.string.app_notes_decrease_font, 22))
        return menu
    }

    override fun processContextMenu(menu: MenuItem4) {
        // The bridge's own items are handled first, and the id switch runs only when it returns
        // false.
        if (jsBridge.onMenuItemClick(menu)) return
        when (menu.id) {
            53 -> webView.post(FileChooserTask(this, 0))
            21, 22 -> {
                // There is no upper bound; the decrease stops at 1, so 10 becomes 9 but 1 stays 1.
                fontSize = if (menu.id == 21) fontSize + 1 else maxOf(1, fontSize - 1)
                val edit = PreferencesEditor(Preferences.get(getContext(), "General"))
                edit.putInt("TEXTVIEW_FONT_SIZE", fontSize)
                edit.commit()
                // Before the text has loaded, the new size is only stored, and load's page picks
                // it up.
                if (viewerState.text != null) webView.post(SwitchRunnable(this, page(), 4.toByte()))
            }
        }
    }

    private fun item(type: Int, title: Int, id: Int): MenuItem4 {
        val item = MenuItem4(type, getContext().getString(title))
        item.id = id
        return item
    }

    override fun getCurrentDescription(): String? = fileName

    override fun getInternalForBackButton(): String = "pdf_selector"

    override fun getSettings(): WindowSettings = WindowSettings(250, 330, true)
}
