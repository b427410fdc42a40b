package unnamed;

import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

/**
 * Hands the web view of a page window built by FABrowser.getBrowserView to its owner: a game
 * (GameBrowserApp, kinds 11, 15 to 18) keeps it for its restart and stop scripts. Kind 16 with a
 * ToolPage (the emoji page) needs nothing from it.
 */
public final class ClearCallback implements WebViewCallback {
    public final byte kind;
    public final Object target;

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
