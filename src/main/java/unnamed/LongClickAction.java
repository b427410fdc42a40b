/*
 * Long-click listener whose action depends on kind. Kind 0 asks to confirm deleting a bubble's app
 * and passes that app's closeWindow as the callback. Kind 1 runs a bubble's trash action and
 * refreshes the bubble manager. Any other kind closes the browser's tabs, opens a tab on a bundled
 * asset page and then closes tab 0. Every branch returns true, so the long click is always
 * consumed.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.selvalix.tools.log.FaLog;

public final class LongClickAction implements View.OnLongClickListener {
    public final byte kind;
    public final Object target;

    public LongClickAction(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FloatingBubble bubble = (FloatingBubble) target;
                AppWindow app = bubble.app;
                // A bubble with no app shows no dialog but still consumes the click.
                if (app != null) {
                    AppDeleteDialog.showDeleteConfirm(bubble.floatingService, app, app::closeWindow);
                }
                return true;
            case 1:
                FloatingBubble trashBubble = (FloatingBubble) target;
                // Exceptions from the trash action or from the refresh are swallowed, and the
                // refresh runs only after the action returns normally.
                try {
                    BubbleTarget action = trashBubble.trashTarget;
                    if (action != null) {
                        action.invoke(trashBubble);
                        trashBubble.bubbleManager.refresh();
                    }
                } catch (Exception ignored) {
                }
                return true;
            default:
                BrowserApp browserApp = (BrowserApp) ((ServiceConnectionManager) target).app;
                // Tabs are visited from the highest index of tabViews down to 0, and a failure
                // while closing one tab is logged without stopping the rest.
                for (int index = browserApp.tabViews.size() - 1; index >= 0; index--) {
                    WebView webView = (WebView) browserApp.webViews.get(index);
                    try {
                        webView.getUrl();
                        browserApp.closeTab(index);
                    } catch (Exception e) {
                        FaLog.warn("Problem closing tabs.", e);
                    }
                }
                Preferences.get(browserApp.getContext(), "General");
                // Once the loop ends, a new tab is opened on the cse.html asset before tab 0 is
                // closed.
                browserApp.openTab("file:///android_asset/cse.html", true);
                browserApp.closeTab(0);
                return true;
        }
    }
}
