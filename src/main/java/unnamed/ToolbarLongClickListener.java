package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * Long press on a browser toolbar button: kind 0 (reload) reloads every tab, 1 (home) sets the
 * current page as the homepage, 2 (bookmark) opens the bookmarks.
 */
public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final BrowserApp app;
    public final byte kind;

    public ToolbarLongClickListener(BrowserApp app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        final MenuItem4 item = new MenuItem4(0, null);
        switch (kind) {
            case 0:
                synchronized (app.webViews) {
                    for (WebView webView : app.webViews) {
                        webView.reload();
                    }
                }
                return true;
            case 1:
                item.id = 27;
                item.action = 2;
                break;
            default:
                item.id = 28;
                item.action = 1;
                break;
        }
        app.processContextMenu(item);
        return true;
    }
}
