// Stand-in for the AppBrain SDK's web view helpers (making one, and its default settings); the SDK is not served here.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class WebViews {
    private WebViews() {
    }

    /** A new web view, or null where the device cannot make one. */
    public static WebView create(Context context) {
        try {
            return new WebView(context);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page's scripts run; the caller turns them off again when it is destroyed. */
    public static void applyDefaults(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
