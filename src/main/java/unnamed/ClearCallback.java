package unnamed;

import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

/**
 * Hands the web view of a page window built by FABrowser.getBrowserView to its owner: a game
 * (GameBrowserApp, kinds 11, 15 to 18) keeps it for its restart and stop scripts. Kind 16 with a
 * ToolPage (the emoji page) needs nothing from it. Kind 22 is the service's cloud holder: its value
 * is the cloud resolver, made once and kept in instance.
 */
public final class ClearCallback implements WebViewCallback {
    public final byte kind;
    public final Object target;
    public static ClearCallback instance;
    public Object value;

    public ClearCallback(byte kind) {
        this(kind, null);
    }

    public ClearCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onWebViewReady(FaCustomWebView webView) {
        if (target instanceof GameBrowserApp) {
            ((GameBrowserApp) target).webView = webView;
        }
    }
}
