/*
 * Ties a WebView's resume and pause to handler callbacks: runInterstitialDownload resumes it and
 * onCleared pauses it, each after fetching AppUtils2's instance.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewHolder extends MultiRoleHandler {
    public final WebView webView;

    public WebViewHolder(WebView view, String url, WebView webView) {
        super(view, url, (byte) 10);
        this.webView = webView;
    }

    @Override
    public final void runInterstitialDownload() {
        AppUtils2.getInstance();
        webView.onResume();
    }

    public final void onCleared() {
        AppUtils2.getInstance();
        webView.onPause();
    }
}
