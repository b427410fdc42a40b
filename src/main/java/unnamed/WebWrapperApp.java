package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvalix.android.flapps.R;

import fa.FaImageButtonPanel;

/**
 * A site in a floating window, picked by kind: 0 Facebook, 1 Facebook Lite, no kind YouTube. The
 * page keeps its state (webState) when the view is built again. A toolbar above the page holds
 * home, back, forward, reload and menu; the menu holds the page's copy and paste.
 */
public final class WebWrapperApp extends AppWindow {
    public final byte kind;
    public WebViewState webState;
    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public View toolbar;
    public final ContextMenuHelper menuActions = new ContextMenuHelper();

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
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        int[] icons = {R.drawable.icon_home, R.drawable.icon_arrow_left, R.drawable.icon_arrow_right, R.drawable.icon_refresh, R.drawable.icon_menu};
        byte[] actions = {0, 2, 3, 4, 5};
        for (int i = 0; i < icons.length; i++) {
            FaImageButtonPanel button = new FaImageButtonPanel(getContext());
            button.setImageResource(icons[i]);
            // YouTube's home is its own site; the other kinds go home to their start page.
            button.setOnClickListener(this.kind == 2 ? new NavButtonListener(this, actions[i]) : new WebNavClickListener(this, actions[i]));
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        this.toolbar = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Android.dpToPx(32)));
        FrameLayout page = new FrameLayout(getContext());
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        this.webView = new WebView(getContext());
        this.menuActions.webView = this.webView;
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

            // The page answers the copy and search items with its selection in an alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (menuActions.handleBrowserCommand(message)) {
                    result.confirm();
                    return true;
                }
                return false;
            }
        });
        page.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.addView(this.progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.webState != null && this.webState.state != null) {
            this.webView.restoreState(this.webState.state);
        } else {
            // A link handed to the window (APPDATA) opens in place of the start page.
            this.url = getWindowSettings().data != null ? getWindowSettings().data : getStartUrl();
            this.webView.loadUrl(this.url);
        }
        return root;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);
        this.menuActions.populateMenu(getContext(), menu, false, true);
        menu.buildItems();
        return menu;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        this.menuActions.onMenuItemClick(item);
    }

    /** The toolbar's menu button: the window menu, shown below the toolbar as the header's menu button shows it. */
    public final void openMenu() {
        new WindowClickListener(getWindow(), (byte) 2).onClick(this.toolbar);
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
