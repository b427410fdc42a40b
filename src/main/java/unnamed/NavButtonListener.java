package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class NavButtonListener implements View.OnClickListener {
    public final BrowserFragment host;
    public final byte action;

    public NavButtonListener(BrowserFragment host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        BrowserFragment browser = this.host;
        switch (this.action) {
            case 0:
                if (browser.webView != null) {
                    browser.webView.loadUrl("https://youtube.com");
                }
                break;
            case 1:
                MenuActions ui = browser.menuActions;
                ui.perform(ui.primary);
                break;
            case 2:
                if (browser.webView != null) {
                    browser.webView.goBack();
                }
                break;
            case 3:
                if (browser.webView != null) {
                    browser.webView.goForward();
                }
                break;
            case 4:
                if (browser.webView != null) {
                    browser.webView.reload();
                }
                break;
            case 5:
                browser.onActionButton();
                break;
            case 6:
                MenuActions ui2 = browser.menuActions;
                ui2.perform(ui2.secondary);
                break;
            default:
                MenuActions ui3 = browser.menuActions;
                ui3.perform(ui3.fallback);
        }
    }
}
