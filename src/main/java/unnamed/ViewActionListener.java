package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * A toolbar button of one browser tab: kind 0 opens the page in another browser, 1 loads the
 * homepage, 2 bookmarks the page.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final BrowserApp app;
    public final WebView webView;
    public final byte kind;

    public ViewActionListener(BrowserApp app, WebView webView, byte kind) {
        this.app = app;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final MenuItem4 item = new MenuItem4(0, null);
                item.id = 42;
                app.processContextMenu(item);
                return;
            }
            case 1: {
                String url = Preferences.get(app.getContext(), "General").getString("BROWSER_HOMEPAGE", "file:///android_asset/cse.html");
                // "-" stands for no homepage, which is the start page.
                if (url == null || url.equals("-")) {
                    url = "file:///android_asset/cse.html";
                }
                webView.loadUrl(url);
                return;
            }
            default: {
                final String url = webView.getUrl();
                if (url != null && BrowserApp.isNavigableUrl(url)) {
                    BookmarkStore.showAddBookmarkDialog(app.getContext(), webView.getTitle(), url, app, null);
                }
            }
        }
    }
}
