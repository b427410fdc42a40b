/*
 * One click handler shared by a WebWrapperApp's navigation buttons, with the action code fixed at
 * construction choosing the command: load a fixed site, go back, go forward, reload, open the
 * menu, or fire the copy, paste or search menu item.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

public final class NavButtonListener implements View.OnClickListener {
    public final WebWrapperApp host;
    public final byte action;

    public NavButtonListener(WebWrapperApp host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        WebWrapperApp browser = this.host;
        // WebView actions do nothing while webView is null, but menu-item actions use menuActions
        // without a check. Any code outside 0–6, such as 7, runs search.
        switch (this.action) {
            case 0:
                if (browser.webView != null) {
                    browser.webView.loadUrl("https://youtube.com");
                }
                break;
            case 1:
                ContextMenuHelper ui = browser.menuActions;
                ui.onMenuItemClick(ui.copyItem);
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
                browser.openMenu();
                break;
            case 6:
                ContextMenuHelper ui2 = browser.menuActions;
                ui2.onMenuItemClick(ui2.pasteItem);
                break;
            default:
                ContextMenuHelper ui3 = browser.menuActions;
                ui3.onMenuItemClick(ui3.searchItem);
        }
    }
}
