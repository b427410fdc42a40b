package unnamed

import android.webkit.WebSettings
import java.util.function.Supplier

/**
 * The user agent that the ad SDK's own HTTP requests send: WebView's default, else the
 * "http.agent" property. Looked up once, on first use.
 */
object UserAgentHolder {
    private val value: String by lazy {
        try {
            WebSettings.getDefaultUserAgent(AppHelpers.getAppContext())
        } catch (th: Throwable) {
            System.getProperty("http.agent") ?: ""
        }
    }

    @JvmField
    val userAgent: Supplier<String> = Supplier { value }
}
