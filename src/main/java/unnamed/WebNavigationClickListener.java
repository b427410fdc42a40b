/*
 * Runs one navigation action on a WebView when clicked, chosen by kind: 0 goes forward, 1 reloads,
 * 2 goes back, 3 finds the next match and any other value finds the previous one.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class WebNavigationClickListener implements View.OnClickListener {
    public final byte kind;
    public final WebView webView;

    public WebNavigationClickListener(WebView webView, byte b) {
        this.kind = b;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        WebView webView = this.webView;
        switch (b) {
            case 0:
                // Forward and back check the history first, so a click at either end does nothing.
                if (webView.canGoForward()) {
                    webView.goForward();
                    return;
                }
                return;
            case 1:
                // Any exception from reload is swallowed, and the click then has no effect.
                try {
                    webView.reload();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                return;
            case 3:
                webView.findNext(true);
                return;
            default:
                // findNext(false) steps backward through the current find results.
                webView.findNext(false);
                return;
        }
    }
}
