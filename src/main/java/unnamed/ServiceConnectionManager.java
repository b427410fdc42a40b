/*
 * Builds and refreshes the tab strip of a browser window from the window's shared list of web
 * views. The constructor wires the new-tab and single-close buttons once; showTab then clears the
 * row and recreates one button per web view, each holding its tab index for select, close and the
 * long-click menu. Menu choices go to a MenuFactory of kind 7 together with the tab's web view.
 * The single-close preference lives in static fields, so it is read at most once for all windows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selvalix.android.flapps.R;

import fa.FaButtonPanelWithLines;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The tab strip of a browser window: one button per tab (select on click, tab menu on long click,
 * close cross), a new-tab button and, with BROWSER_SINGLE_CLOSE, one close button for the current
 * tab instead of a cross on every tab.
 */
public final class ServiceConnectionManager {

    /** BROWSER_SINGLE_CLOSE, shared by every window; read once by FaButtonPanelWithLines. */
    public static boolean browserSingleClose = false;
    /**
     * showTab reads the preference only while this is false; after that, every window uses the
     * cached value.
     */
    public static boolean browserSingleCloseLoaded = false;

    public final AppWindow app;
    /** Row of the tab buttons, inside a FaHorizontalScrollViewPanel. */
    public final LinearLayout layout;
    public final View tabsBar;
    public final View closeButton;
    public final ArrayList<WebView> webViews;
    public boolean hideTabs = false;

    /**
     * The views must be found before their listeners are set; the tool buttons use
     * ToolClickListener kinds 0 and 1 and LongClickAction kind 2.
     */
    public ServiceConnectionManager(BrowserApp app, View rootView, ArrayList<WebView> webViews) {
        this.app = app;
        this.webViews = webViews;
        this.tabsBar = rootView.findViewById(R.id.browser_tabs);
        this.layout = rootView.findViewById(R.id.browser_tabs_list);
        this.closeButton = rootView.findViewById(R.id.browser_tabs_close);
        rootView.findViewById(R.id.browser_tabs_new).setOnClickListener(new ToolClickListener(this, (byte) 0));
        closeButton.setOnClickListener(new ToolClickListener(this, (byte) 1));
        closeButton.setOnLongClickListener(new LongClickAction((byte) 2, this));
    }

    /**
     * Rebuilds the tab buttons and marks the current tab.
     *
     * @param position the tab just selected, scrolled into view when it is the last one; -1 only
     *                 refreshes the titles
     */
    public final void showTab(int position) {
        final BrowserApp browser = (BrowserApp) app;
        tabsBar.setVisibility(hideTabs ? View.GONE : View.VISIBLE);
        if (!browserSingleCloseLoaded) {
            browserSingleCloseLoaded = true;
            browserSingleClose = Preferences.get(app.getContext(), "General").getBoolean("BROWSER_SINGLE_CLOSE", false);
        }
        closeButton.setVisibility(browserSingleClose ? View.VISIBLE : View.GONE);

        layout.removeAllViews();
        // Holds the list's lock so the size check and each get see the same list as any other code
        // locking it.
        synchronized (webViews) {
            for (int i = 0; i < webViews.size(); i++) {
                // Each button keeps the index it had when built, so after a tab is added or
                // closed, showTab must run again for the indexes to match.
                final int index = i;
                final WebView webView = webViews.get(i);
                final FaButtonPanelWithLines button = new FaButtonPanelWithLines(app.getContext());
                String title = webView.getTitle();
                // A tab with no title, a blank title or a URL that is not navigable shows the
                // new-tab label instead.
                if (title == null || title.trim().isEmpty() || !BrowserApp.isNavigableUrl(webView.getUrl())) {
                    title = app.getContext().getString(R.string.app_browser_new_tab);
                }
                button.setText(title);
                button.setOnClickListener(v -> browser.selectTab(index));
                button.setCloseListener(() -> {
                    browser.closeTab(index);
                    return Unit.INSTANCE;
                });
                button.setOnLongClickListener(v -> {
                    final AnchoredPopupHelper popup = new AnchoredPopupHelper(app, button, menu -> {
                        // The last argument is the id the menu listener receives for the chosen
                        // entry.
                        addItem(menu, 14, R.string.app_browser_back, 10);
                        addItem(menu, 6, R.string.app_browser_forward, 20);
                        addItem(menu, 15, R.string.app_browser_reload, 30);
                        addItem(menu, 9, R.string.app_browser_add_as_bookmark, 40);
                        addItem(menu, 5, R.string.common_share, 50);
                        addItem(menu, 43, R.string.app_browser_dialog_open_in_new, 60);
                        addItem(menu, 11, R.string.common_close, 99);
                        return Unit.INSTANCE;
                    });
                    popup.listener = new MenuFactory(webView, this, (byte) 7);
                    popup.show();
                    return true;
                });
                if (i == browser.currentTabIndex) {
                    button.activeBackground();
                } else {
                    button.normalBackground();
                }
                // With three tabs the first gets (false, false), the middle (true, false) and the
                // last (true, true).
                button.setLines(i > 0, i == webViews.size() - 1);
                button.refreshCentralCloseState();
                layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // With three tabs, position 2 posts the scroll; -1 or any earlier tab skips it. Posting
        // runs it after this rebuild ends.
        if (position >= 0 && position == webViews.size() - 1) {
            layout.post(new AppDispatchRunnable((byte) 25, this));
        }
    }

    /**
     * Appends to the menu's items, so entries appear in the order of the calls.
     */
    private void addItem(WindowMenuAdapter menu, int type, int title, int id) {
        final MenuItem4 item = new MenuItem4(type, app.getContext().getString(title));
        item.id = id;
        item.menu = menu;
        menu.items.add(item);
    }
}
