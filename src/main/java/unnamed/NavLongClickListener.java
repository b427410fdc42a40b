package unnamed;

import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import kotlin.Unit;

/**
 * Long press on the back (kind 0) or forward (kind 1) button of a browser tab: a menu of the
 * pages behind or ahead; choosing one goes there.
 */
public final class NavLongClickListener implements View.OnLongClickListener {
    public final BrowserApp app;
    public final WebView webView;
    public final View anchor;
    public final byte kind;

    public NavLongClickListener(BrowserApp app, WebView webView, View anchor, byte kind) {
        this.app = app;
        this.webView = webView;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        final WebBackForwardList list = webView.copyBackForwardList();
        final int current = list.getCurrentIndex();
        final int step = kind == 0 ? -1 : 1;
        if (current + step < 0 || current + step >= list.getSize()) {
            return true;
        }
        final AnchoredPopupHelper popup = new AnchoredPopupHelper(app, anchor, menu -> {
            // The nearest page comes first; the item id is the number of steps to go.
            for (int i = current + step; i >= 0 && i < list.getSize(); i += step) {
                final WebHistoryItem entry = list.getItemAtIndex(i);
                final String title = entry.getTitle() == null || entry.getTitle().isEmpty() ? entry.getUrl() : entry.getTitle();
                final MenuItem4 item = new MenuItem4(kind == 0 ? 14 : 6, title);
                item.id = i - current;
                item.menu = menu;
                menu.items.add(item);
            }
            return Unit.INSTANCE;
        });
        popup.listener = item -> {
            webView.goBackOrForward(((MenuItem4) item).id);
            return Unit.INSTANCE;
        };
        popup.show();
        return true;
    }
}
