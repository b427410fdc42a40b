package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A site in a floating window, picked by kind: 0 Facebook, 1 Facebook Lite, no kind YouTube. The
 * page keeps its state (webState) when the view is built again.
 */
public final class WebWrapperApp extends AppWindow {
    public final byte kind;
    public WebViewState webState;
    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public View toolbar;

    public WebWrapperApp(byte kind) {
        this.kind = kind;
    }

    public WebWrapperApp() {
        this((byte) 2);
    }

    public final String getStartUrl() {
        switch (this.kind) {
            case 0:
                return "https://m.facebook.com/";
            case 1:
                return "https://mbasic.facebook.com/";
            default:
                return "https://m.youtube.com/";
        }
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(320, 480, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View getView() {
        FrameLayout root = new FrameLayout(getContext());
        this.webView = new WebView(getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new WebViewClient());
        this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        final ProgressBar progress = this.progressBar;
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        root.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(this.progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.webState != null && this.webState.state != null) {
            this.webView.restoreState(this.webState.state);
        } else {
            this.url = getStartUrl();
            this.webView.loadUrl(this.url);
        }
        return root;
    }

    @Override
    public final void destroy() {
        if (this.webView != null) {
            if (this.webState != null) {
                this.webState.state = new Bundle();
                this.webView.saveState(this.webState.state);
            }
            this.webView.destroy();
            this.webView = null;
        }
    }
}
