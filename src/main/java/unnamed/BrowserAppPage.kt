package unnamed

import com.selvalix.android.flapps.apps.browser.FaCustomWebView

/**
 * A browser page: the web view it shows, also kept in its page state, and the page going back in
 * that view.
 */
class BrowserAppPage {
    @JvmField var webView: FaCustomWebView? = null
    @JvmField val pageState = PageState()

    /** What the page keeps about its view; it holds the same web view as the page. */
    class PageState {
        @JvmField var webView: FaCustomWebView? = null
    }
}
