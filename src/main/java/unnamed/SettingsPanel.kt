package unnamed

import android.content.Context
import com.selvalix.android.flapps.apps.browser.FaCustomWebView

/**
 * A page shown in a web view with its options: the web view once ready, whether it sends the
 * browser's own user agent, and the client serving it, which gets the same view.
 */
class SettingsPanel(@JvmField val context: Context) {
    @JvmField var webView: FaCustomWebView? = null
    @JvmField val options = Options()
    @JvmField val client = Client()

    class Options {
        @JvmField var useCustomAgent = false
    }

    class Client {
        @JvmField var webView: FaCustomWebView? = null
    }
}
