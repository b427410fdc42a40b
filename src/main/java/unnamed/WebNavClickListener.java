/*
 * Click handler for a web wrapper window, where the action byte selects the response. 0 loads the
 * start URL, and 2, 3 and 4 go back, forward or reload. 1 and 6 run the menu's search and copy
 * items, and 5 opens the menu.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class WebNavClickListener implements View.OnClickListener {
    public final byte action;
    public final WebWrapperApp owner;

    public WebNavClickListener(WebWrapperApp owner, byte action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        WebWrapperApp ctx = this.owner;
        switch (this.action) {
            case 0:
                // Each web-view action is skipped while the window has no web view.
                WebView wv = ctx.webView;
                if (wv != null) wv.loadUrl(ctx.getStartUrl());
                break;
            case 1:
                ctx.menuActions.onMenuItemClick(ctx.menuActions.searchItem);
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
                ctx.menuActions.onMenuItemClick(ctx.menuActions.copyItem);
                break;
            // Any action byte above 6 pastes, as the menu's Paste item does.
            default:
                ctx.menuActions.onMenuItemClick(ctx.menuActions.pasteItem);
                break;
        }
    }
}
