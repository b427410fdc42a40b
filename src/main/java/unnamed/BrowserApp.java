/*
 * A floating browser window that keeps several tabs, each a view from FABrowser holding one
 * WebView, in the parallel lists tabViews and webViews, with currentTabIndex choosing the one
 * shown. getView reads the stored preferences and the previous session's addresses, inflates the
 * root layout and opens the first tab. openTab, closeTab and selectTab then change the lists and
 * follow up with saveSession or updateBookmarkButtons, so the stored session and the bookmark
 * buttons track the tabs. Walks over the lists lock on webViews, and because Java monitors are
 * reentrant these methods can call each other while holding that lock. getContextMenu builds the
 * menu, processContextMenu handles its clicks by action and id, and windowResized rebuilds each
 * tab's toolbar for the current window width.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.QLOpenURL;
import com.selvalix.android.flapps.activities.QLShareURL;
import com.selvalix.android.flapps.apps.browser.FABrowser;
import com.selvalix.tools.log.FaLog;

import fa.FaImageButtonPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class BrowserApp extends AppWindow implements BrowserListener {

    /**
     * Captures the digits and dots after "Chrome/" in a user agent, e.g. "Chrome/120.0.6099.0"
     * gives group 1 = "120.0.6099.0", so getUserAgent can reuse the engine's real version in the
     * desktop string.
     */
    public static final Pattern CHROME_VERSION_PATTERN = Pattern.compile("Chrome/([0-9][0-9.]*)");
    public static final Object SHARED_LOCK = new Object();
    /**
     * Static, so the desktop user agent built by getUserAgent is computed once and shared by every
     * instance of this window.
     */
    public static String cachedUserAgent = null;

    /**
     * Mirrors the BROWSER_DESKTOP preference; openTab reads it to give new tabs the desktop user
     * agent.
     */
    public boolean desktopMode = false;

    public boolean zoomEnabled = true;

    public boolean hideUrlBar = false;
    public boolean hideTabs = false;
    public boolean confirmClosing = false;
    public boolean singleClose = false;
    public boolean ignoreHttpsErrors = false;
    /**
     * Menu helper shared by all tabs; selectTab points its webView at the current tab, and
     * processContextMenu offers each click to it before anything else.
     */
    public final ContextMenuHelper tabState = new ContextMenuHelper();

    /**
     * Visited pages, created in getView with the same first argument as downloadStore; null until
     * getView runs.
     */
    public SearchHistory historyStore = null;

    public SearchHistory downloadStore = null;

    /**
     * Kept as a field so updateHistoryItems can toggle its disabled state after the menu is built;
     * null before that.
     */
    public MenuItem4 historyMenuItem = null;

    public MenuItem4 downloadsMenuItem = null;

    /**
     * Created in getView before any tab exists, so updateBookmarkButtons can enable or disable it
     * for the current tab.
     */
    public MenuItem4 addBookmarkMenuItem = null;

    public MenuItem4 shareMenuItem = null;
    public MenuItem4 desktopModeMenuItem = null;
    /**
     * Set through onUrlAdapterCreated; while it is null, updateHistoryItems posts nothing to the
     * tab container.
     */
    public AppEvent pageListener = null;

    public View rootView = null;
    public ViewGroup tabContainer = null;
    /**
     * Parallel to webViews: the entry at index i is the tab view whose WebView sits at index i of
     * webViews, and every add and remove keeps both lists in step.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Also serves as the lock for every walk over or change to the tab lists.
     */
    public final ArrayList<WebView> webViews = new ArrayList<>();
    /**
     * Index into both tab lists; only selectTab sets it, after a bounds check.
     */
    public int currentTabIndex = 0;
    public Bookmarks bookmarks = null;
    /**
     * When false, getView ignores the stored homepage and opens the address passed in the window
     * settings instead.
     */
    public boolean homepageAllowed = true;
    /**
     * Shares the webViews list; hideTabs and showTab are forwarded to it whenever the tabs change
     * or the hide-tabs option flips.
     */
    public ServiceConnectionManager tabSwitcher = null;

    /** URLs captured at startup from the previous session; opened when the user restores it. */
    public final ArrayList<String> restoredSessionUrls = new ArrayList<>();

    /**
     * Session snapshot waiting to be written to disk. Captured on the calling thread and written
     * by a separate thread.
     */
    public volatile String savedSessionJson = null;

    @Override
    public final boolean shouldLoad(Context context, String s) {
        // Every address is accepted, whatever the context or string.
        return true;
    }

    /**
     * Finds the bookmark button of a tab.
     *
     * @param tabView the view of the tab
     * @return the button, or {@code null} if the tab does not show it
     */
    public static FaImageButtonPanel findBookmarkButton(View tabView) {
        // The lookup depends on windowResized tagging the bookmark button with "add_bookmark"; a
        // toolbar configured without that button yields null.
        final ViewGroup buttons = tabView.findViewById(R.id.browser_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            final View child = buttons.getChildAt(i);
            if ("add_bookmark".equals(child.getTag())) {
                return (FaImageButtonPanel) child;
            }
        }
        return null;
    }

    /**
     * Called when the window is closed. If a page is displayed and closing should be confirmed, the user is asked
     * first.
     *
     * @return false if the confirm dialog is displayed (and the window will be closed later), true we can destroy the window right now
     */
    @Override
    public final boolean canClose() {

        // Without the option the window closes at once; with it, the dialog is shown only when at
        // least one tab shows a page other than the start page.
        if (confirmClosing) {
            boolean showConfirm = false;
            try {
                synchronized (webViews) {
                    // Tabs on the start page have nothing to lose.
                    for (WebView webView : webViews) {
                        // The same three markers that isNavigableUrl rejects decide whether a tab
                        // holds anything worth confirming.
                        final String url = webView.getUrl();
                        if (!url.trim().isEmpty() && !url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("cse.browser.example")) {
                            showConfirm = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Undetectable - close right away.
            }
            if (showConfirm) {
                // The dialog's callback takes over the closing, which is why false tells the
                // caller not to destroy the window now.
                AppDeleteDialog.showWithMessage(getContext(), this, getContext().getString(R.string.common_close_question), new BrowserCallback(this));
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public final void onNavigationHandled() {
        // Moves the window out of the way once a link has been handed off elsewhere.
        getWindow().tuckAside();
    }

    @Override
    public final void destroy() {
        synchronized (webViews) {
            for (WebView webView : webViews) {
                try {
                    // Each tab's onPause is invoked by reflection inside its own try, so one
                    // failing view does not stop the others from being paused.
                    Class.forName("android.webkit.WebView").getMethod("onPause").invoke(webView);
                } catch (Exception e) {
                    // Nothing.
                }
            }
            // Empties the list through its iterator while still holding the lock, so no other
            // locked walk sees a half-cleared list.
            Iterator<WebView> it = webViews.iterator();
            while (it.hasNext()) {
                it.next();
                it.remove();
            }
            // Forget the stored HTTP authentication
            try {
                // Clears the HTTP authentication usernames and passwords stored by WebView for the
                // whole app, not just this window.
                WebViewDatabase.getInstance(getContext()).clearHttpAuthUsernamePassword();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Update the contents of the menu.
     */
    @Override
    public final void updateMenuState() {
        // The loaded flag is reset before load(), then the downloads item is disabled when the
        // store has no entries.
        downloadStore.loaded = false;
        downloadStore.load();
        downloadsMenuItem.disabled = downloadStore.getEntries().size() <= 0;
    }

    @Override
    public final List<String> getBackButtonExtraActions() {
        final List<String> list = new ArrayList<>();

        // The only extra action offered to the back button.
        list.add("go_back");

        return list;
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {

        // Items are appended to menu.items in the order they should appear; buildItems at the end
        // turns that list into the menu.
        final WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);

        // History
        historyMenuItem = new MenuItem4(20, getContext().getString(R.string.app_browser_history));
        // action and the first constructor argument together identify a click in
        // processContextMenu; several items share an action, so the handler checks both.
        historyMenuItem.action = 0;
        // History and downloads start disabled when their stores are empty; updateHistoryItems and
        // updateMenuState refresh this later.
        historyMenuItem.disabled = historyStore.getEntries().size() <= 0;

        // Downloads
        downloadsMenuItem = new MenuItem4(20, getContext().getString(R.string.app_browser_download_history));
        downloadsMenuItem.action = 1;
        downloadsMenuItem.disabled = downloadStore.getEntries().size() <= 0;

        final Vector<MenuItem4> items = menu.items;

        // Navigation
        {
            final MenuItem4 back = new MenuItem4(14, getContext().getString(R.string.app_browser_back));
            back.action = 0;
            back.menu = menu;
            items.add(back);
        }

        {
            final MenuItem4 forward = new MenuItem4(6, getContext().getString(R.string.app_browser_forward));
            forward.action = 3;
            forward.menu = menu;
            items.add(forward);
        }

        {
            final MenuItem4 reload = new MenuItem4(15, getContext().getString(R.string.app_browser_reload));
            reload.action = 0;
            reload.menu = menu;
            items.add(reload);
        }

        {
            final MenuItem4 newTab = new MenuItem4(43, getContext().getString(R.string.app_browser_new_tab));
            newTab.action = 13;
            newTab.menu = menu;
            items.add(newTab);
        }

        {
            final MenuItem4 copyAll = new MenuItem4(17, getContext().getString(R.string.common_copy_all));
            copyAll.action = 11;
            copyAll.menu = menu;
            items.add(copyAll);
        }

        // The tab helper adds its own entries here, between the navigation items and find-on-page,
        // and handles their clicks itself.
        tabState.populateMenu(getContext(), menu, false, true);

        {
            final MenuItem4 find = new MenuItem4(22, getContext().getString(R.string.app_browser_find_on_page));
            find.action = 15;
            find.menu = menu;
            items.add(find);
        }

        {
            final MenuItem4 restore = new MenuItem4(20, getContext().getString(R.string.app_browser_restore_session));
            restore.action = 20;
            // Only enabled while getView found restorable addresses from the previous session;
            // restoreSession empties the list.
            restore.disabled = restoredSessionUrls.isEmpty();
            restore.menu = menu;
            items.add(restore);
        }

        // Other
        menu.addItem(historyMenuItem);
        menu.addItem(downloadsMenuItem);

        {
            final MenuItem4 adb = new MenuItem4(40, getContext().getString(R.string.adb_name));
            adb.action = 30;
            adb.menu = menu;
            items.add(adb);
        }

        {
            final MenuItem4 otherApp = new MenuItem4(42, getContext().getString(R.string.app_browser_open_in_browser));
            otherApp.action = 0;
            otherApp.menu = menu;
            items.add(otherApp);
        }

        {
            // No action is set, so the click is matched only by its first argument in
            // processContextMenu.
            shareMenuItem = new MenuItem4(5, getContext().getString(R.string.common_share));
            shareMenuItem.menu = menu;
            items.add(shareMenuItem);
        }

        {
            // The bookmark item comes from getView rather than being built here, so its disabled
            // state set by updateBookmarkButtons survives rebuilding the menu.
            menu.addItem(addBookmarkMenuItem);
        }

        desktopModeMenuItem = new MenuItem4(7, getContext().getString(R.string.app_browser_identify_as_desktop));
        desktopModeMenuItem.action = 0;
        // Checkable items show the stored option, and processContextMenu reads item.checked back
        // to change it.
        desktopModeMenuItem.checked = desktopMode;

        {
            final MenuItem4 bookmarks = new MenuItem4(28, getContext().getString(R.string.app_bookmarks));
            bookmarks.action = 1;
            bookmarks.menu = menu;
            items.add(bookmarks);
        }

        {
            final MenuItem4 menuItem = new MenuItem4(39, getContext().getString(R.string.app_browser_create_shortcut));
            menuItem.action = 31;
            menuItem.menu = menu;
            items.add(menuItem);
        }

        {
            final MenuItem4 menuItem = new MenuItem4(50, getContext().getString(R.string.app_browser_add_as_my_apps, getContext().getString(R.string.menu_myapps)));
            menuItem.action = 32;
            menuItem.menu = menu;
            items.add(menuItem);
        }

        {
            final MenuItem4 menuItem = new MenuItem4(21, getContext().getString(R.string.app_browser_capture_screen));
            menuItem.action = 16;
            menuItem.menu = menu;
            items.add(menuItem);
        }

        menu.addItem(desktopModeMenuItem);


        {
            final MenuItem4 homepage = new MenuItem4(27, getContext().getString(R.string.app_browser_set_as_homepage));
            homepage.action = 2;
            homepage.menu = menu;
            items.add(homepage);
        }

        {
            final MenuItem4 clearCache = new MenuItem4(11, getContext().getString(R.string.app_browser_clear_homepage));
            clearCache.action = 14;
            clearCache.menu = menu;
            items.add(clearCache);
        }

        {
            final MenuItem4 clearCache = new MenuItem4(11, getContext().getString(R.string.app_browser_clear_cache));
            clearCache.action = 0;
            clearCache.menu = menu;
            items.add(clearCache);
        }

        {
            final MenuItem4 clearCache = new MenuItem4(66, getContext().getString(R.string.app_browser_configure_toolbar));
            clearCache.action = 37;
            clearCache.menu = menu;
            items.add(clearCache);
        }

        {
            final MenuItem4 hideTabs = new MenuItem4(7, getContext().getString(R.string.app_browser_hide_tabs));
            hideTabs.action = 3;
            hideTabs.checked = this.hideTabs;
            hideTabs.menu = menu;
            items.add(hideTabs);
        }

        {
            final MenuItem4 hideUrl = new MenuItem4(7, getContext().getString(R.string.app_browser_hide_url_panel));
            hideUrl.action = 2;
            hideUrl.checked = this.hideUrlBar;
            hideUrl.menu = menu;
            items.add(hideUrl);
        }

        {
            final MenuItem4 hideUrl = new MenuItem4(7, getContext().getString(R.string.app_browser_single_close));
            hideUrl.action = 39;
            hideUrl.checked = this.singleClose;
            hideUrl.menu = menu;
            items.add(hideUrl);
        }

        {
            final MenuItem4 confirm = new MenuItem4(7, getContext().getString(R.string.app_browser_confirm_closing));
            confirm.action = 38;
            confirm.checked = this.confirmClosing;
            confirm.menu = menu;
            items.add(confirm);
        }

        {
            final MenuItem4 ignoreHttps = new MenuItem4(7, getContext().getString(R.string.app_browser_ignore_https_errors));
            ignoreHttps.action = 40;
            ignoreHttps.checked = this.ignoreHttpsErrors;
            ignoreHttps.menu = menu;
            items.add(ignoreHttps);
        }


        // Must run after every item is added; items added later would not be shown.
        menu.buildItems();

        return menu;

    }

    @Override
    public final void processContextMenu(final MenuItem4 item) {

        try {
            // Processing of the menu for these tabs
            if (tabState.onMenuItemClick(item)) {
                return;
            }
            // The branches with a return handle the actions that are unique to one item; the later
            // checks combine id and action because actions such as 0 are shared.
            if (item.action == 32) {
                addToMyApps();
                return;
            }
            // Create a shortcut
            else if (item.action == 31) {
                createShortcut();
                return;
            } else if (item.action == 30) {
                // Opens a dialog bound to the current tab's address.
                final ThemedContext dialog = new ThemedContext(getContext(), this, getCurrentWebView().getUrl());
                dialog.show();
                return;
            } else if (item.action == 37) {
                BrowserToolbarConfig toolbarConfig = new BrowserToolbarConfig(getContext(), this);
                toolbarConfig.show();
                return;
            } else if (item.action == 38) {
                // Each option toggle stores item.checked in the field and in the General
                // preferences under its own key, so getView restores it next time.
                confirmClosing = item.checked;
                final Preferences prefs = Preferences.get(getContext(), "General");
                final PreferencesEditor editor = new PreferencesEditor(prefs);
                editor.putBoolean("BROWSER_CONFIRM_CLOSING", confirmClosing);
                editor.save(false);
                return;
            } else if (item.action == 39) {
                singleClose = item.checked;
                final Preferences prefs = Preferences.get(getContext(), "General");
                final PreferencesEditor editor = new PreferencesEditor(prefs);
                editor.putBoolean("BROWSER_SINGLE_CLOSE", singleClose);
                editor.save(false);
                if (singleClose) {
                    // Both branches set the shared static flag and then run the same notification
                    // over every window, so all open browser windows pick up the new setting.
                    ServiceConnectionManager.browserSingleClose = true;
                    ActivesPanel.forEachWindow(new ErrorReporter((byte) 3));
                } else {
                    ServiceConnectionManager.browserSingleClose = false;
                    ActivesPanel.forEachWindow(new ErrorReporter((byte) 3));
                }
                return;
            } else if (item.action == 40) {
                ignoreHttpsErrors = item.checked;
                final Preferences prefs = Preferences.get(getContext(), "General");
                final PreferencesEditor editor = new PreferencesEditor(prefs);
                editor.putBoolean("BROWSER_IGNORE_HTTPS_ERRORS", ignoreHttpsErrors);
                editor.save(false);
                return;
            }
            // Capture the screen
            else if (item.action == 16) {

                final View view = getCurrentWebView();

                // Create a screenshot
                final Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bmp);
                view.draw(canvas);

                // The timestamp in milliseconds makes each capture's file name distinct, e.g.
                // webscreens/webscreen_<millis>.png.
                final NoteFile file = FileUtils.resolve(getContext(), "webscreens/" + "webscreen_" + System.currentTimeMillis() + ".png");

                // Writing the file is handed to TaskRunner3 with a callback to this window,
                // keeping the write off the calling thread.
                TaskRunner3.execute(new CallbackDispatcher(file, bmp, (byte) 0), new BrowserCallback(this));
            }
            if (item.action == 11) {
                // Runs script in the page that raises an alert whose message is the "BCTC:" prefix
                // followed by the body's visible text, so the text leaves the page through the
                // alert mechanism.
                getCurrentWebView().loadUrl("javascript:alert('BCTC:' + document.body.innerText);");
                return;
            }
            if (item.action == 15) {

                // Toggles the find bar of the current tab; opening it clears the previous search
                // and focuses the field.
                final View view = tabViews.get(currentTabIndex);
                final View searchBar = view.findViewById(R.id.browser_search_bar);
                final EditText txtSearchField = view.findViewById(R.id.browser_search_field);
                if (searchBar != null && txtSearchField != null) {
                    if (searchBar.getVisibility() == View.VISIBLE) {
                        searchBar.setVisibility(View.GONE);
                    } else {
                        searchBar.setVisibility(View.VISIBLE);
                        txtSearchField.setText("");
                        txtSearchField.requestFocus();
                    }
                }
                return;
            } else if (item.action == 13) {
                // A null address opens the start page in the new tab and selects it.
                openTab(null, true);
                return;
            } else if (item.action == 14) {
                final Preferences prefs = Preferences.get(getContext(), "General");
                final PreferencesEditor editor = new PreferencesEditor(prefs);
                // Removing the key makes getView fall back to the start page asset as the default
                // homepage.
                editor.remove("BROWSER_HOMEPAGE");
                editor.save(false);
                return;
            }
            // Both history and downloads share the first argument 20 and are told apart by action
            // 0 and 1.
            if (item.id == 20) {
                if (item.action == 0) {
                    showHistory();
                }
                if (item.action == 1) {
                    final CalculatorHistoryDialog dialog = new CalculatorHistoryDialog(getContext(), this, downloadStore, 0);
                    dialog.setTitle(getContext().getString(R.string.app_browser_download_history));
                    dialog.listener = new HistoryDialogListener((byte) 3, this);
                    dialog.show();
                }
            }
            if (item.id == 5) {

                final String url = getCurrentWebView().getUrl();
                // The start page and search page are not shared; for any other address the share
                // activity is started and the window tucked aside.
                if (!url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("cse.browser.example")) {

                    final Intent intent = new Intent(getContext(), QLShareURL.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("URL", url);
                    getContext().startActivity(intent);

                    // Minimize us
                    getWindow().tuckAside();
                }
            }
            if (item.id == 28 && item.action == 1) {

                // Bookmarks open as a separate floating app, started through the service with the
                // app id in the intent.
                final Intent intent = new Intent(getContext(), FloatingService.class);
                intent.putExtra("APPID", "bookmarks");
                ServiceLauncher.startService(getContext(), intent);
            }
            if (item.id == 27 && item.action == 2 && getCurrentWebView() != null) {
                final Preferences prefs = Preferences.get(getContext(), "General");
                final PreferencesEditor editor = new PreferencesEditor(prefs);
                // The stored homepage is the current tab's address at the moment of the click.
                editor.putString("BROWSER_HOMEPAGE", getCurrentWebView().getUrl());
                editor.save(false);
            }
            if (item.id == 42 && item.action == 0) {
                final Intent intent = new Intent(getContext(), QLOpenURL.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("URL", getCurrentWebView().getUrl());
                getContext().startActivity(intent);
                getWindow().tuckAside();
            }

            // Go forward
            if (item.id == 6 && item.action == 3 && getCurrentWebView() != null) {
                getCurrentWebView().goForward();
            }

            // Go back
            if (item.id == 14 && getCurrentWebView() != null) {
                getCurrentWebView().goBack();
            }

            // Reload page
            if (item.id == 15 && getCurrentWebView() != null) {
                getCurrentWebView().reload();
            }

            // Add to Bookmarks
            if (item.id == 9) {
                // Passes the current tab's title and address to the add-bookmark dialog.
                BookmarkStore.showAddBookmarkDialog(getContext(), getCurrentWebView().getTitle(), getCurrentWebView().getUrl(), this, null);
            }

            // Clear
            if (item.id == 11) {
                clearBrowsingData();
            }

            // Go forward
            if (item.id == 1111) {
                getCurrentWebView().goForward();
            }

            if (item.id == 7) {
                if (item.action == 0) {
                    // Applies the new user agent and reloads, as setDesktopMode does; the menu
                    // item's check mark carries the new state.
                    setDesktopMode(item.checked);
                }
                if (item.action == 1) {
                    zoomEnabled = item.checked;
                    // Zoom support is changed only on the current tab's settings.
                    final WebView ww = getCurrentWebView();
                    if (zoomEnabled) {
                        ww.getSettings().setSupportZoom(true);
                    } else {
                        ww.getSettings().setSupportZoom(false);
                    }
                }
                if (item.action == 2) {
                    hideUrlBar = item.checked;
                    final Preferences prefs = Preferences.get(getContext(), "General");
                    final PreferencesEditor editor = new PreferencesEditor(prefs);
                    editor.putBoolean("BROWSER_HIDE_URL", hideUrlBar);
                    editor.save(false);
                    try {
                        synchronized (webViews) {
                            // The header of every open tab is shown or hidden, not just the
                            // current one; openTab applies the same rule to new tabs.
                            for (final View theTab : tabViews) {
                                if (hideUrlBar) {
                                    final View header = theTab.findViewById(R.id.browser_header);
                                    header.setVisibility(View.GONE);
                                } else {
                                    final View header = theTab.findViewById(R.id.browser_header);
                                    header.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (item.action == 3) {
                    hideTabs = item.checked;
                    final Preferences prefs = Preferences.get(getContext(), "General");
                    final PreferencesEditor editor = new PreferencesEditor(prefs);
                    editor.putBoolean("BROWSER_HIDE_TABS", hideTabs);
                    editor.save(false);
                    // The tab strip is told the new setting and redrawn for the current tab.
                    tabSwitcher.hideTabs = hideTabs;
                    tabSwitcher.showTab(currentTabIndex);
                }
            }

            if (item.action == 20) {
                // Reopens the saved tabs and disables the item so the same session is not opened
                // twice.
                restoreSession();
                item.disabled = true;
            }

        } catch (Throwable e) {
            // Any failure while handling a click, including a missing current tab, is logged and
            // the menu stays usable.
            FaLog.warn("Exception in processing menu.", e);
        }
    }


    /**
     * Add the current page to the My Apps
     */
    public final void addToMyApps() {

        // Get the information about window
        final WebView view = getCurrentWebView();
        // Title, address and desktop mode are read now, so the listener uses this snapshot even if
        // the user switches tabs while the dialog is open.
        final String title = view.getTitle();
        final String url = view.getUrl();
        final boolean desktopMode = this.desktopMode;

        // Create a dialog and let the parameters be typed in
        final EditDialog wmd = new EditDialog(getContext(), this);
        wmd.setTitle(getContext().getString(R.string.app_browser_add_as_my_apps, getContext().getString(R.string.menu_myapps)));
        wmd.titleText = title;
        wmd.urlText = url;

        wmd.titleHint = getContext().getString(R.string.common_name);
        wmd.urlHint = getContext().getString(R.string.common_url);

        // The listener receives the snapshot values and acts on what the user confirms in the
        // dialog.
        wmd.listener = new CalendarEventAction(this, url, title, desktopMode);

        // Show it
        wmd.show();
    }

    /**
     * Create a shortcut in the homescreen.
     */
    public final void createShortcut() {
        final WebView view = getCurrentWebView();

        // Ask for the icon name
        final ListDialog wmd = new ListDialog(getContext(), this);
        wmd.setTitle(getContext().getString(R.string.app_browser_create_shortcut));
        // The dialog starts with the page title as the suggested shortcut name; the address is
        // captured before the dialog is shown.
        wmd.title = view.getTitle();
        wmd.hint = getContext().getString(R.string.common_name);
        String url = view.getUrl();
        wmd.listener = new CallbackDispatcher(this, url, (byte) 1);
        wmd.show();
    }

    public final WebView getCurrentWebView() {
        // Throws IndexOutOfBoundsException when no tab exists, e.g. after destroy has emptied
        // webViews; callers such as processContextMenu catch it.
        return webViews.get(currentTabIndex);
    }


    /**
     * Wires the find-on-page bar of a tab: typing searches the page, the arrows move between the
     * matches, the count shows "current/total".
     */
    public final void setupView(final View theTab) {
        // Every lookup here is within one tab, so each tab's search bar drives only its own
        // WebView.
        final WebView webView = theTab.findViewById(R.id.browser_webView);
        final View searchBar = theTab.findViewById(R.id.browser_search_bar);
        final EditText field = theTab.findViewById(R.id.browser_search_field);
        final TextView count = theTab.findViewById(R.id.browser_search_count);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the text starts a new asynchronous search; the results arrive in
                // the find listener below.
                webView.findAllAsync(s.toString());
            }
        });
        // The active match index is zero-based, so active 0 of 3 matches shows "1/3"; no match
        // shows "0/0".
        webView.setFindListener((active, matches, done) -> count.setText(matches == 0 ? "0/0" : (active + 1) + "/" + matches));
        theTab.findViewById(R.id.browser_search_prev).setOnClickListener(v -> webView.findNext(false));
        theTab.findViewById(R.id.browser_search_next).setOnClickListener(v -> webView.findNext(true));
        theTab.findViewById(R.id.browser_search_clear).setOnClickListener(v -> field.setText(""));
        // Closing removes the highlighting as well as hiding the bar; the field text stays until
        // the bar is opened again.
        theTab.findViewById(R.id.browser_search_close).setOnClickListener(v -> {
            webView.clearMatches();
            searchBar.setVisibility(View.GONE);
        });
    }

    /**
     * Add a new tab.
     *
     * @param url A URL to be loaded, {@code null} for the start page.
     */
    public final void openTab(String url, boolean select) {
        synchronized (webViews) {
            try {
                // A null address loads the bundled start page asset; any failure in building the
                // tab falls to the catch below and only a toast is shown.
                final View theTab = FABrowser.getBrowserView(getContext(), tabState, this, true, true, url == null ? "file:///android_asset/cse.html" : url, this, "browser");
                // Both lists grow together so index i still pairs a tab view with its WebView.
                tabViews.add(theTab);
                webViews.add((WebView) theTab.findViewById(R.id.browser_webView));

                // Desktop mode is applied only when the tab is created; existing tabs keep their
                // user agent until setDesktopMode changes the current one.
                if (desktopMode) {
                    ((WebView) theTab.findViewById(R.id.browser_webView)).getSettings().setUserAgentString(getUserAgent(getContext()));
                }

                if (hideUrlBar) {
                    final View header = theTab.findViewById(R.id.browser_header);
                    header.setVisibility(View.GONE);
                } else {
                    final View header = theTab.findViewById(R.id.browser_header);
                    header.setVisibility(View.VISIBLE);
                }

                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tabContainer.addView(theTab, params);

                try {
                    // A failure in wiring the find bar is logged and the tab stays open without
                    // that feature.
                    setupView(theTab);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (select) {
                    // The new tab is always last in both lists.
                    selectTab(webViews.size() - 1);
                }

                // windowResized needs the window for its width and is skipped while the window is
                // not yet registered; windowRegistered calls it later.
                if (getWindow() != null) {
                    windowResized();
                }

                // Stores the new tab set; a tab still on the start page is left out by
                // isNavigableUrl.
                saveSession();
                updateBookmarkButtons();

            } catch (Throwable e) {
                Toast.makeText(getContext(), "Web browser cannot be loaded! Please try it again after a few minutes or contact us via help@support.example.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void closeTab(int position) {
        synchronized (webViews) {
            // Out-of-range positions are ignored.
            if (position < 0 || position >= webViews.size()) {
                return;
            }
            // The last tab is never removed: it is sent back to the start page instead, which
            // restoreSession depends on.
            if (webViews.size() <= 1) {
                webViews.get(0).loadUrl("file:///android_asset/cse.html");
                return;
            }

            final WebView ww = webViews.get(position);
            try {
                // Paused by reflection before the view is detached; failures are ignored.
                Class.forName("android.webkit.WebView").getMethod("onPause").invoke(ww);
            } catch (Exception e) {
                // Nothing.
            }

            webViews.remove(position);

            final View theTab = tabViews.get(position);
            tabContainer.removeView(theTab);
            tabViews.remove(position);

            ArrayList<WebView> list = new ArrayList<>();
            // All WebViews inside the removed tab view are collected and destroyed, not just the
            // one kept in webViews.
            WebViewHelper.collectWebViews(theTab, list);
            for (int i = 0; i < list.size(); i++) {
                WebViewHelper.destroyWebView(list.get(i));
            }

            // Clamps to the new last index, e.g. closing index 2 of 3 tabs leaves 2 tabs and
            // selects index 1.
            while (position >= webViews.size()) {
                position--;
            }
            selectTab(position);
            saveSession();
        }
    }

    /**
     * Closes the tab that shows the given web view; closes the whole window if it is the last tab.
     */
    public final void closeTabByView(WebView webView) {
        synchronized (webViews) {
            int position = -1;
            for (int i = 0; i < webViews.size(); i++) {
                // Compared by identity, since the caller passes the exact WebView object.
                if (webViews.get(i) == webView) {
                    position = i;
                }
            }
            if (position == -1) {
                return;
            }
            // With only one tab the whole window closes, unlike closeTab, which would keep the tab
            // on the start page.
            if (webViews.size() == 1) {
                closeWindow();
            } else {
                closeTab(position);
            }
        }
    }

    public final void selectTab(int position) {
        synchronized (webViews) {
            if (position < 0 || position >= webViews.size()) {
                return;
            }

            // Set before the visibility loop so that loop and the calls below all see the new tab
            // as current.
            currentTabIndex = position;

            // Show only the selected tab
            for (int i = 0; i < webViews.size(); i++) {
                if (i == currentTabIndex) {
                    tabViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    tabViews.get(i).setVisibility(View.GONE);
                }
            }

            // The menu helper works on the current web view
            tabState.webView = getCurrentWebView();

            ActivesPanel.notifyChanged(true);
            tabSwitcher.showTab(position);

            if (getWindow() != null) {
                // Updates the window title and history for the selected tab; skipped while the
                // window is not registered.
                onTitleChanged(getCurrentWebView().getTitle(), getCurrentWebView().getUrl());
            }

            updateBookmarkButtons();
        }
    }

    /**
     * Rebuilds the toolbar buttons of every tab for the current window width.
     */
    @Override
    public final void windowResized() {

        try {
            synchronized (webViews) {
                // The configured toolbar items and the density are read once and used for every
                // tab.
                final ArrayList<Pair3> buttons = AppUtils2.loadToolbarItems(getContext());
                final double scaleFactor = ThemeStyler.getDensity(getContext());

                int width;
                // A maximized window uses the screen width in density-independent units plus 64;
                // e.g. 1080 px at a scale of 3 gives 360 + 64 = 424.
                if (getWindow().maximized) {
                    width = (int) (getContext().getResources().getDisplayMetrics().widthPixels / scaleFactor) + 64;
                } else {
                    width = (int) (getWindow().primaryLayoutParams.width / scaleFactor);
                }
                int numOfButtons;

                for (int s = 0; s < tabViews.size(); s++) {

                    final View theTab = tabViews.get(s);
                    final WebView ww = (WebView) webViews.get(s);

                    // Find number of buttons we have
                    numOfButtons = 2; // At least two buttons are always shown.

                    if (width > 332) {
                        numOfButtons++;
                    }
                    if (width > 364) {
                        numOfButtons++;
                    }
                    if (width > 396) {
                        numOfButtons++;
                    }
                    if (width > 428) {
                        numOfButtons++;
                    }
                    if (width > 460) {
                        numOfButtons++;
                    }
                    if (width > 492) {
                        numOfButtons++;
                    }
                    if (width > 524) {
                        numOfButtons++;
                    }
                    // Shorter toolbar
                    numOfButtons = Math.min(buttons.size(), numOfButtons);

                    // Resize the parent
                    final ViewGroup buttonsWrapper = theTab.findViewById(R.id.browser_buttons_holder);
                    // The holder is sized for the buttons that fit, while the pane below is sized
                    // for all configured buttons.
                    buttonsWrapper.getLayoutParams().width = (int) (numOfButtons * 32 * getContext().getResources().getDisplayMetrics().density);

                    final ViewGroup buttonsPane = theTab.findViewById(R.id.browser_buttons);
                    // Old buttons are removed first, so every resize rebuilds the toolbar from the
                    // configuration instead of adding to it.
                    buttonsPane.removeAllViews();
                    buttonsPane.getLayoutParams().width = (int) (buttons.size() * 32 * getContext().getResources().getDisplayMetrics().density);

                    // Add the buttons to the toolbar
                    for (int b = 0; b < buttons.size(); b++) {

                        final MenuOption list = (MenuOption) buttons.get(b).second;
                        FaImageButtonPanel button = new FaImageButtonPanel(getContext());
                        button.setImageResource(list.getIcon());
                        buttonsPane.addView(button, new ViewGroup.LayoutParams((int) (32 * scaleFactor), ViewGroup.LayoutParams.MATCH_PARENT));

                        // Add click listeners
                        if (list.getId().equals("back")) {
                            // Each listener is bound to this tab's WebView, so a tab's buttons act
                            // on its own page even when it is not current.
                            button.setOnClickListener(new WebNavigationClickListener(ww, (byte) 2));
                            button.setOnLongClickListener((new NavLongClickListener(this, ww, button, (byte) 0)));
                        }
                        if (list.getId().equals("forward")) {
                            button.setOnClickListener(new WebNavigationClickListener(ww, (byte) 0));
                            button.setOnLongClickListener((new NavLongClickListener(this, ww, button, (byte) 1)));
                        }
                        if (list.getId().equals("refresh")) {
                            button.setOnClickListener(new WebNavigationClickListener(ww, (byte) 1));
                            button.setOnLongClickListener(new ToolbarLongClickListener(this, (byte) 0));
                        }
                        if (list.getId().equals("home")) {
                            button.setOnClickListener(new ViewActionListener(this, ww, (byte) 1));
                            button.setOnLongClickListener(new ToolbarLongClickListener(this, (byte) 1));
                        }
                        if (list.getId().equals("add_bookmark")) {
                            // The tag lets the bookmark state be shown on this button.
                            button.setTag("add_bookmark");
                            button.setOnClickListener(new ViewActionListener(this, ww, (byte) 2));
                            button.setOnLongClickListener(new ToolbarLongClickListener(this, (byte) 2));
                        }
                        if (list.getId().equals("search")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 8));
                        }
                        if (list.getId().equals("share")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 9));
                        }
                        if (list.getId().equals("copy")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 10));
                        }
                        if (list.getId().equals("paste")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 11));
                        }
                        if (list.getId().equals("search_on_web")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 0));
                        }
                        if (list.getId().equals("new_tab")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 1));
                        }
                        if (list.getId().equals("history")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 2));
                        }
                        if (list.getId().equals("clear_private")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 3));
                        }
                        if (list.getId().equals("clear_private")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 4));
                        }
                        if (list.getId().equals("desktop_mode")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 5));
                        }
                        if (list.getId().equals("open_in_browser")) {
                            button.setOnClickListener(new ViewActionListener(this, ww, (byte) 0));
                        }
                        if (list.getId().equals("add_shortcut")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 6));
                        }
                        if (list.getId().equals("add_myapp")) {
                            button.setOnClickListener(new ToolbarButtonListener(this, (byte) 7));
                        }
                    }
                }

                // Rebuilt buttons start uncoloured, so the bookmark state is applied again before
                // the base class handles the resize.
                updateBookmarkButtons();
                super.windowResized();
            }
        } catch (Exception e) {
            // Any failure, e.g. the window not yet available, is logged and the toolbars are left
            // as they were.
            FaLog.info("Cannot recount window.", e);
        }

    }

    /**
     * Shows up the history dialog.
     */
    public final void showHistory() {
        final CalculatorHistoryDialog dialog = new CalculatorHistoryDialog(getContext(), this, historyStore, 0);
        dialog.setTitle(getContext().getString(R.string.app_browser_history));
        // Uses the same listener kind as the downloads dialog in processContextMenu.
        dialog.listener = new HistoryDialogListener((byte) 3, this);
        dialog.show();
    }

    @Override
    public final void windowRegistered(final FloatingWindow window) {
        // Once the window exists, its width is known and the toolbars can be built.
        windowResized();
    }

    /**
     * Get the settings of this web window.
     */
    @Override
    public final WindowSettings getSettings() {
        final WindowSettings ws = new WindowSettings(284, 370, true);

        return ws;
    }

    public final void updateHistoryItems() {
        // The menu items exist only after getContextMenu has run, hence the null checks.
        if (historyMenuItem != null) {
            historyMenuItem.disabled = historyStore.getEntries().size() <= 0;
        }
        if (downloadsMenuItem != null) {
            downloadsMenuItem.disabled = downloadStore.getEntries().size() <= 0;
        }

        if (pageListener != null) {
            // Posted to the tab container so it runs on that view's thread after the current work.
            tabContainer.post(new BridgeTask((byte) 9, this));
        }
    }

    /**
     * @return A view with the browser window.
     */
    @Override
    public final View getView() {

        // Created before the tabs, because openTab's call to updateBookmarkButtons may set its
        // disabled state.
        addBookmarkMenuItem = new MenuItem4(9, getContext().getString(R.string.app_browser_add_as_bookmark));

        // Bookmarks are loaded with callbacks to this window; until they arrive, bookmarks stays
        // null and updateBookmarkButtons treats the list as empty.
        BookmarkPersistence.load(getContext(),
                new BrowserCallback(this),
                new BrowserCallback(this)
        );

        // Visited pages and downloads
        historyStore = new SearchHistory(200, getContext(), "browser");
        downloadStore = new SearchHistory(200, getContext(), "browser_downloads");
        // Each option is read from the General preferences, defaulting to false, before any tab is
        // opened, so the first tab is built with them.
        hideTabs = Preferences.get(getContext(), "General").getBoolean("BROWSER_HIDE_TABS", false);
        desktopMode = Preferences.get(getContext(), "General").getBoolean("BROWSER_DESKTOP", false);
        hideUrlBar = Preferences.get(getContext(), "General").getBoolean("BROWSER_HIDE_URL", false);
        confirmClosing = Preferences.get(getContext(), "General").getBoolean("BROWSER_CONFIRM_CLOSING", false);
        singleClose = Preferences.get(getContext(), "General").getBoolean("BROWSER_SINGLE_CLOSE", false);
        ignoreHttpsErrors = Preferences.get(getContext(), "General").getBoolean("BROWSER_IGNORE_HTTPS_ERRORS", false);

        // Default is the start page asset when no homepage is stored.
        String url = Preferences.get(getContext(), "General").getString("BROWSER_HOMEPAGE", "file:///android_asset/cse.html");
        FaLog.info("HOMEPAGE: {}", url);
        final String requested = getWindowSettings().data;
        // The requested address wins when the homepage is not allowed, the stored value is "-", or
        // the window was opened with data; if that data is null, openTab falls back to the start
        // page.
        if (!homepageAllowed || url.equals("-") || requested != null) {
            url = requested;
        }

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.app_02_wrapper, null);
        tabContainer = rootView.findViewById(R.id.app02_wrapper);

        // The tab switcher receives the live webViews list, so it sees tabs added later.
        tabSwitcher = new ServiceConnectionManager(this, rootView, webViews);
        tabSwitcher.hideTabs = hideTabs;

        // Remember the pages of the previous session so the user can restore them.
        restoredSessionUrls.clear();
        try {
            final NoteFile sessionFile = FileUtils.createFile(getContext(), "bookmarks", "session.json");
            if (sessionFile.exists()) {
                // The file holds a JSON array of address strings, as written from saveSession's
                // snapshot.
                final JSONArray urls = new JSONArray(AppUtils.readUtf8(sessionFile));

                for (int i = 0; i < urls.length(); i++) {
                    // Entries that are not strings come back as null and are dropped by
                    // isNavigableUrl.
                    String u = urls.optString(i, null);
                    if (isNavigableUrl(u)) {
                        restoredSessionUrls.add(u);
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unreadable session only leaves the restore item disabled; the window
            // still opens.
            FaLog.warn("Cannot read the previous session.", e);
        }

        openTab(url, true);
        return rootView;
    }


    public static String getUserAgent(final Context context) {

        // The first result, including a built-in fallback, is kept for the life of the process.
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        }

        String userAgent = null;
        try {
            final String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            if (defaultUserAgent != null) {
                final Matcher matcher = CHROME_VERSION_PATTERN.matcher(defaultUserAgent);
                // The desktop string pairs a Linux desktop platform with the engine's real Chrome
                // version, so sites see a desktop browser with current features.
                if (matcher.find()) {
                    userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + matcher.group(1) + " Safari/537.36";
                }
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot read the default user agent, using the built-in one.", e);
        }

        if (userAgent == null) {
            // Without a readable engine version the fallback is picked by Android API level: below
            // 24, below 29, or newer.
            if (Build.VERSION.SDK_INT < 24) {
                userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.65 Safari/537.36";
            } else if (Build.VERSION.SDK_INT < 29) {
                userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3497.100 Safari/537.36";
            } else {
                userAgent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/151.0.0.0 Safari/537.36";
            }
        }

        cachedUserAgent = userAgent;
        return cachedUserAgent;
    }

    /**
     * Change the user-agent to show a desktop version of the site.
     *
     * @param desktop the desktop mode
     */
    public final void setDesktopMode(boolean desktop) {
        final Preferences prefs = Preferences.get(getContext(), "General");
        final PreferencesEditor editor = new PreferencesEditor(prefs);
        editor.putBoolean("BROWSER_DESKTOP", desktop);
        editor.save(false);
        // The preference is stored before the settings change, so the choice persists even if no
        // tab is available.
        this.desktopMode = desktop;

        try {
            final WebView webView = getCurrentWebView();
            if (desktop) {
                webView.getSettings().setUserAgentString(getUserAgent(getContext()));
            } else {
                // An empty string makes WebView return to its default user agent, undoing desktop
                // mode.
                webView.getSettings().setUserAgentString("");
            }
            // Reloads so the page is fetched again with the new user agent.
            webView.reload();
        } catch (Exception e) {
            // Nothing here.
        }
    }

    /**
     * Clear history and so on.
     */
    public final void clearBrowsingData() {
        if (getCurrentWebView() != null) {
            // Cookies are removed for the whole app, while history, form data, cache and SSL
            // choices are cleared on the current tab's WebView.
            CookieSyncManager.createInstance(getContext());
            CookieManager.getInstance().removeAllCookie();
            getCurrentWebView().clearHistory();
            getCurrentWebView().clearFormData();
            // true also removes the cache files on disk.
            getCurrentWebView().clearCache(true);
            getCurrentWebView().clearSslPreferences();
            historyStore.clear();
            downloadStore.clear();
            // Disables the now-empty history and downloads menu items.
            updateHistoryItems();
        }
    }

    /**
     * Is this a URL worth keeping in the session?
     *
     * @param url the address
     * @return true if it is a regular page we could come back to
     */
    public static boolean isNavigableUrl(final String url) {
        if (url == null) {
            return false;
        }
        return !url.contains("about:blank")
                && !url.contains("_asset/cse.html")
                && !url.contains("cse.browser.example")
                && !url.contains("data:image")
                && !url.contains("file:///");
    }

    /**
     * Save the current URL of each web page as an open session. The addresses are collected on the
     * calling thread; writing happens on a separate thread.
     */
    public final void saveSession() {
        final String json;
        synchronized (webViews) {
            final JSONArray urls = new JSONArray();

            // Only regular pages are recorded, in tab order; a tab on the start page leaves no
            // entry.
            for (WebView webView : webViews) {
                try {
                    final String url = webView.getUrl();
                    if (isNavigableUrl(url)) {
                        urls.put(url);
                    }
                } catch (Exception e) {
                    FaLog.warn("Cannot read the address of a tab.", e);
                    // We will skip only this page.
                }
            }

            // Nothing to remember.
            if (urls.length() == 0) {
                // When no tab has a regular page nothing is written, so the file from the last
                // non-empty save stays on disk.
                return;
            }

            json = urls.toString();
        }

        // The snapshot is placed in the volatile field before the thread starts, so that thread
        // sees the finished string.
        savedSessionJson = json;

        // A new thread is started on every call; each reads whatever snapshot the field holds when
        // it runs.
        new Thread(new SessionSaveTask(this, (byte) 2)).start();
    }

    /**
     * Reopens the tabs left by the previous session and closes the tabs that show no restorable
     * page. The first tab is closed only after the saved pages are opened.
     */
    public final void restoreSession() {
        synchronized (webViews) {
            boolean closeTab = false;
            // Walks backwards so closing tab i does not shift the indexes of the tabs still to be
            // checked.
            for (int i = tabViews.size() - 1; i >= 0; i--) {
                final WebView webView = webViews.get(i);
                try {
                    if (!isNavigableUrl(webView.getUrl())) {
                        closeTab(i);
                        // If tab 0 is still the same view after closeTab, it was the last tab and
                        // was only sent to the start page; it is closed at the end once the saved
                        // tabs exist.
                        if (i == 0 && webViews.get(0) == webView) {
                            closeTab = true;
                        }
                    }
                } catch (Exception e) {
                    FaLog.warn("Problem closing tabs.", e);
                    // Skip this tab, the others are still handled.
                }
            }

            for (String s : restoredSessionUrls) {
                // Each saved address opens as a new selected tab, so the last one ends up current.
                openTab(s, true);
            }

            if (closeTab) {
                // E.g. one start-page tab and two saved addresses: the first tab is kept, two tabs
                // are added, then tab 0 is closed, leaving the two restored pages.
                closeTab(0);
            }

            // Emptied so the restore item has nothing to reopen a second time.
            restoredSessionUrls.clear();
        }
    }

    /**
     * Shows on the bookmark button of every tab whether its page is bookmarked, and keeps the
     * "add as bookmark" menu item in line with the current tab.
     */
    public final void updateBookmarkButtons() {
        synchronized (webViews) {
            for (int i = 0; i < webViews.size(); i++) {
                try {
                    final String url = webViews.get(i).getUrl();
                    final FaImageButtonPanel button = findBookmarkButton(tabViews.get(i));
                    // Tabs whose toolbar lacks the bookmark button are skipped.
                    if (button == null) {
                        continue;
                    }

                    // The start page cannot be bookmarked - a greyed out button tells the user so.
                    boolean enabled = !url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("cse.browser.example");

                    boolean banked = false;
                    // Before the bookmarks have loaded the list is empty, so every regular page
                    // shows as not bookmarked.
                    for (BookmarkEntry entry : (bookmarks == null ? Collections.<BookmarkEntry>emptyList() : (List<BookmarkEntry>) bookmarks.source)) {
                        if (!entry.getUrl().equals(url)) {
                            continue;
                        }
                        // A bookmarked page gets the green tint at full opacity and disables the
                        // add item for the current tab.
                        button.setColorFilter(getTheme().getAppGreenText(), PorterDuff.Mode.SRC_IN);
                        button.setAlpha(1.0f);

                        if (i == currentTabIndex && addBookmarkMenuItem != null) {
                            addBookmarkMenuItem.disabled = true;
                        }
                        banked = true;
                        break;
                    }

                    // Checked after the bookmark match, so a start page that is bookmarked still
                    // ends up greyed at 0.3 opacity.
                    if (!enabled) {
                        button.setColorFilter(getTheme().getAppPanelButtonText(), PorterDuff.Mode.SRC_IN);
                        button.setAlpha(0.3f);

                        if (i == currentTabIndex && addBookmarkMenuItem != null) {
                            addBookmarkMenuItem.disabled = true;
                        }
                    }

                    // A regular page that is not bookmarked gets the normal tint and, for the
                    // current tab, an enabled add item.
                    if (!banked && enabled) {
                        button.setColorFilter(getTheme().getAppPanelButtonText(), PorterDuff.Mode.SRC_IN);
                        button.setAlpha(1.0f);

                        if (i == currentTabIndex && addBookmarkMenuItem != null) {
                            addBookmarkMenuItem.disabled = false;
                        }
                    }
                } catch (Exception e) {
                    // A failure, e.g. a null address from a tab still loading, skips that tab
                    // only.
                    FaLog.warn("Problem while resolving bookmarked URL.");
                }
            }
        }
    }

    @Override
    public final void onTitleChanged(String name, String url) {
        // Every title change stores the session, so it follows navigation within a tab as well as
        // tab changes.
        saveSession();

        // A missing address is treated as a blank page, which empties the title and keeps it out
        // of history.
        if (url == null) {
            url = "about:blank";
        }
        if (url.contains("about:blank") || url.contains("_asset/cse.html") || url.contains("cse.browser.example")) {
            name = "";
        }
        getWindow().setTitle(name);
        tabSwitcher.showTab(-1);
        ActivesPanel.notifyChanged(true);

        // Only regular pages go to the history.
        if (!url.contains("about:blank") && !url.contains("_asset/cse.html") && !url.contains("cse.browser.example") && !url.contains("data:image") && !url.contains("file:///")) {
            historyStore.add(url, name);
            updateHistoryItems();
        }

        updateBookmarkButtons();
    }

    @Override
    public final void onUrlAdapterCreated(AppEvent bridgeCallback) {
        pageListener = bridgeCallback;
    }

    @Override
    public final String getCurrentDescription() {
        try {
            String url = getCurrentWebView().getUrl();
            // No description is given for the start page, local or inline content, or when there
            // is no current tab.
            if (url == null || url.contains("about:blank") || url.contains("_asset/cse.html") || url.contains("cse.browser.example") || url.contains("data:image") || url.contains("file:///")) {
                return null;
            } else {
                return getCurrentWebView().getTitle();
            }
        } catch (Exception e) {
            // nothing
            return null;
        }
    }

    /**
     * Tabs button.
     */
    @Override
    public final CustomButton getCustom1() {
        CustomButton ca = new CustomButton();
        ca.icon = ThemeStyler.loadTintedDrawable(getContext(), R.drawable.ai_tabs);
        // The tabs button acts through BrowserCallback bound to this window.
        ca.action = new BrowserCallback(this);
        return ca;
    }

}
