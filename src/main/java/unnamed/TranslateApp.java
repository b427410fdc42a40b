/*
 * Shows the translation site's mobile page in a floating window, using a WebView with JavaScript
 * and DOM storage enabled. Each getView call builds a new WebView and either restores the Bundle
 * held in webState or loads the start address. destroy saves the page into a fresh Bundle in
 * webState before destroying the view, so a later getView can resume the page. webState is not
 * created here, so saving and restoring happen only once a caller has set it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The translator in a floating window (kind 0): the translation site's mobile page. The page keeps
 * its state (webState) when the view is built again.
 */
public final class TranslateApp extends AppWindow {
    public final byte kind;
    public WebView webView;
    public WebViewState webState;
    public View rootView;

    public TranslateApp(byte kind) {
        this.kind = kind;
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(300, 400, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View getView() {
        this.webView = new WebView(getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        // An empty webState, or one not yet saved, falls through to a fresh load.
        if (this.webState != null && this.webState.state != null) {
            this.webView.restoreState(this.webState.state);
        } else {
            this.webView.loadUrl("https://translate.google.com/m");
        }
        this.rootView = this.webView;
        return this.rootView;
    }

    @Override
    public final void destroy() {
        if (this.webView != null) {
            if (this.webState != null) {
                this.webState.state = new Bundle();
                this.webView.saveState(this.webState.state);
            }
            this.webView.destroy();
            // Clearing the field makes a second destroy call do nothing.
            this.webView = null;
        }
    }
}
