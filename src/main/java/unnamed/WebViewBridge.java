/*
 * Wraps a WebView in one WebViewHolder and hands that holder out as the image source for any
 * non-empty size.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewBridge extends ImageSourceFactory {
    public final WebViewHolder webViewSession;

    public WebViewBridge(WebView webView, String str) {
        this.webViewSession = new WebViewHolder(webView, str, webView);
    }

    @Override
    public final MultiRoleHandler createImageSource(int width, int height) {
        // A zero width or height yields null.
        if (width == 0 || height == 0) {
            return null;
        }
        return this.webViewSession;
    }
}
