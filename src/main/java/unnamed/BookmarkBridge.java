package unnamed;

import android.content.Context;

/**
 * The object a browser tab's pages reach as the JavaScript interface "BK": it knows the browser
 * window and its context. Bookmarks are opened from pages through "fabook:" links
 * (BrowserWebViewClient).
 */
public final class BookmarkBridge {
    public AppWindow appWindow;
    public Context context;
}
