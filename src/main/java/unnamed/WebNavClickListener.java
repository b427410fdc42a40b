package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * One listener class for the web panel's buttons. The action byte picks what a click does.
 */
public final class WebNavClickListener implements View.OnClickListener {
    public final byte action;
    public final WebPanel owner;

    public WebNavClickListener(WebPanel owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        WebPanel ctx = this.owner;
        switch (this.action) {
            // Actions 0, 2, 3 and 4 do nothing while webView is null.
            case 0:
                WebView wv = ctx.webView;
                if (wv != null) wv.loadUrl(ctx.homeLink.url);
                break;
            case 1:
                ctx.panelSelector.select(ctx.panelSelector.tertiary);
                break;
            case 2:
                WebView wv2 = ctx.webView;
                if (wv2 != null) wv2.goBack();
                break;
            case 3:
                WebView wv3 = ctx.webView;
                if (wv3 != null) wv3.goForward();
                break;
            case 4:
                WebView wv4 = ctx.webView;
                if (wv4 != null) wv4.reload();
                break;
            case 5:
                ctx.openMenu();
                break;
            case 6:
                ctx.panelSelector.select(ctx.panelSelector.primary);
                break;
            // Any action byte above 6 selects the secondary panel.
            default:
                ctx.panelSelector.select(ctx.panelSelector.secondary);
                break;
        }
    }
}
