/*
 * Drives the browser family of windows (browser, bookmarks, search, games, tool pages, stocks and
 * site wrappers) by starting FloatingService with the APPID and APPDATA extras the launchers send.
 * Each test resets the app's static stores and window list first, so windows from earlier tests
 * cannot be found. Robolectric's WebView shadow only records loaded URLs, clients and bridges, so
 * each test calls those clients by hand and asserts on the recorded URLs. Work that finishes on a
 * worker thread is waited for with await, which polls while idling the main looper. Dialogs are
 * reached through WindowManagerGlobal, because ActivesPanel lists only the open windows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import fa.FaAutoComplete;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {

        // Static state of the app outlives a test's sandbox: start each test as a fresh process would.
        FreshProcess.stores();
        ActivesPanel.windows.clear();
        // Without the overlay permission the service could not add its floating windows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts FloatingService with APPID/APPDATA as the app's launchers send them; returns the app's window. */
    private AppWindow open(String appId, String data) {
        // The permissions the app asks for, granted as the permission screen leaves them.
        List<?> permissions = AlertUtil.findApp(app, appId).getPermissions();
        // An app that asks for no permissions returns null, and then nothing is granted.
        if (permissions != null) shadowOf(app).grantPermissions(permissions.toArray(new String[0]));
        Intent intent = new Intent(app, FloatingService.class).putExtra("APPID", appId);
        if (data != null) intent.putExtra("APPDATA", data);
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, intent).create();
        // The data folder the tutorial's folder choice leaves READY (the service's start resets the cache).
        StorageUtils.cachedStatus = FolderStatus.READY;
        // Idling after the start lets the posted work that builds the window run, so the window is
        // listed before it is looked up.
        service.startCommand(0, 1);
        idle();
        return last(AppWindow.class);
    }

    /**
     * Walks the open windows from newest to oldest and returns the first app of the given kind, so
     * a later dialog or other window does not hide the app; it returns null when none matches.
     */
    private <T> T last(Class<T> kind) {
        for (int i = ActivesPanel.windows.size() - 1; i >= 0; i--) {
            AppWindow a = ((FloatingWindow) ActivesPanel.windows.get(i)).config.app;
            if (kind.isInstance(a)) return kind.cast(a);
        }
        return null;
    }

    /** The app of the newest window on screen (dialogs are not listed among the open windows). */
    private static AppWindow newestDialog() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The last root name is taken as the newest root view; its window_content view holds the
        // FloatingWindow in a private field named "window", which is read by reflection.
        View content = windows.getRootView(names[names.length - 1]).findViewById(R.id.window_content);
        return ((FloatingWindow) ReflectionHelpers.getField(content, "window")).config.app;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a worker thread's result arrives. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about five seconds), and returns without failing
        // on timeout; the caller's next assertion is what fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Types the URL into the current tab's address field and presses Go, then checks that the
     * WebView was asked to load exactly that URL.
     */
    private BrowserApp browseTo(String url, String title) {
        BrowserApp browser = (BrowserApp) open("browser", null);
        View tab = browser.tabViews.get(browser.currentTabIndex);
        FaAutoComplete field = tab.findViewById(R.id.browser_urlField);
        field.setText(url);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        WebView web = browser.getCurrentWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // No page really loads, so the title a page would report is delivered to the chrome client
        // by hand; the history entry takes its detail from it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        return browser;
    }

    @Test
    public void browserLoadsAPageFromTheAddressBarAndRecordsItInHistory() {
        BrowserApp browser = (BrowserApp) open("browser", null);
        // A new browser shows the start page shipped in the assets.
        assertEquals("file:///android_asset/cse.html", shadowOf(browser.getCurrentWebView()).getLastLoadedUrl());

        browseTo("http://localhost/page.html", "Local page");

        // A second SearchHistory on the same "browser" name reads what the browser stored; entry 0
        // holds the page just visited.
        SearchHistory history = new SearchHistory(200, app, "browser");
        assertEquals("http://localhost/page.html", history.getEntries().get(0).text);
        assertEquals("Local page", history.getEntries().get(0).detail);
    }

    @Test
    public void theStartPagesLinkReopensLastSessionsTabs() throws Exception {
        BrowserApp first = browseTo("http://localhost/page.html", "Local page");
        NoteFile session = FileUtils.createFile(app, "bookmarks", "session.json");
        // The session file is written off the main thread, so the window is closed only once the
        // file exists; closing earlier could leave no session for the next browser.
        await(session::exists);
        first.getWindow().close();
        idle();

        BrowserApp next = (BrowserApp) open("browser", null);
        WebView start = next.getCurrentWebView();
        shadowOf(start).getWebViewClient().shouldOverrideUrlLoading(start, "fares://session");
        // Exactly one tab comes back, the one page the first browser visited.
        assertEquals(1, next.webViews.size());
        assertEquals("http://localhost/page.html", shadowOf(next.webViews.get(0)).getLastLoadedUrl());
    }

    @Test
    public void aBookmarkAddedFromTheMenuIsWrittenAndReadBack() throws Exception {
        BrowserApp browser = browseTo("http://localhost/page.html", "Local page");
        browser.processContextMenu(browser.addBookmarkMenuItem);
        // The menu item opens the edit dialog through posted work, so the looper must run before
        // newestDialog can find it.
        idle();
        EditDialog dialog = (EditDialog) newestDialog();
        assertEquals("http://localhost/page.html", ((EditText) dialog.dialogView.findViewById(R.id.appd_edit_url)).getText().toString());
        // A title with an ampersand is read back as typed, not escaped twice.
        ((EditText) dialog.dialogView.findViewById(R.id.appd_edit_text)).setText("Local & page");
        dialog.dialogView.findViewById(R.id.appd_edit_ok).performClick();
        NoteFile file = BookmarkStore.getBookmarksFile(app);
        await(file::exists);
        // The bookmarks file is written in an HTML bookmark list form, one DT/A entry per
        // bookmark.
        assertTrue(AppUtils.readUtf8(file).contains("<DT><A HREF=\"http://localhost/page.html\""));

        // The bookmarks window reads the file back into its list.
        BookmarkStore store = (BookmarkStore) open("bookmarks", null);
        // The list's adapter is set only after the worker thread has read the file.
        await(() -> store.bookmarkList.getAdapter() != null);
        BookmarkEntry entry = (BookmarkEntry) store.bookmarkList.getAdapter().getItem(0);
        assertEquals("Local & page", entry.title);
        assertEquals("http://localhost/page.html", entry.getUrl());
    }

    @Test
    public void theBlockerRefusesAListedHostUntilAnExceptionLetsItThrough() throws Exception {
        BrowserApp browser = browseTo("http://localhost/page.html", "Local page");
        WebView web = browser.getCurrentWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        String ad = "https://ad.doubleclick.net/banner.js";


        // A non-null response means the client answered the request itself and blocked it; null
        // lets the WebView load it.
        assertNotNull(client.shouldInterceptRequest(web, ad));
        assertNull(client.shouldInterceptRequest(web, "http://localhost/style.css"));

        // Commands with the "exc:" prefix add a host exception, which is written to
        // adblock/exceptions.data in the data folder.
        ThemedContext.sendCommand(app, "exc:doubleclick.net");
        // The exception is kept in the data folder.
        assertTrue(AppUtils.readUtf8(FileUtils.createFile(app, "adblock", "exceptions.data")).contains("doubleclick.net"));
        ThemedContext.sendCommand(app, "exc:ad.doubleclick.net");
        // With an exception for the exact host the ad request goes through.
        assertNull(client.shouldInterceptRequest(web, ad));
        ThemedContext.sendCommand(app, "excd:ad.doubleclick.net");
        // The "excd:" prefix removes that host's exception, and the same request is blocked again.
        assertNotNull(client.shouldInterceptRequest(web, ad));
    }

    @Test
    public void searchBuildsTheEnginesUrlAndOpensItInTheBrowser() {
        // The search window reads its engine from the APP66_ENGINE key of the "General" store.
        Preferences.get(app, "General").edit().putString("APP66_ENGINE", "duckduckgo").commit();
        SearchBrowserApp search = (SearchBrowserApp) open("search", null);
        search.searchField.setText("floating apps");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent sent = shadowOf(app).getNextStartedService();
        while (sent != null && !"browser".equals(sent.getStringExtra("APPID"))) sent = shadowOf(app).getNextStartedService();
        // The query goes into the engine's URL with its space encoded as "+".
        assertEquals("https://duckduckgo.com/?q=floating+apps", sent.getStringExtra("APPDATA"));
        // The query is recorded in the "search_google" history even with another engine selected.
        assertEquals("floating apps", new SearchHistory(50, app, "search_google").getEntries().get(0).text);
    }

    @Test
    public void anUnknownStoredEngineFallsBackToGoogle() {
        Preferences.get(app, "General").edit().putString("APP66_ENGINE", "gone").commit();
        SearchBrowserApp search = (SearchBrowserApp) open("search", null);
        // A stored id that names no engine is replaced by "google".
        assertEquals("google", search.getEngineId());
    }

    @Test
    public void aGameLoadsItsAssetPageWithItsStringBridgeAndRestartCallsThePage() throws Exception {
        GameBrowserApp game = (GameBrowserApp) open("game-sudoku", null);
        WebView web = (WebView) game.browserView.findViewById(R.id.browser_webView);
        assertEquals("file:///android_asset/g3/index.html", shadowOf(web).getLastLoadedUrl());
        // The page's bridge is registered under the name "FA"; getStrings returns a JSON object of
        // the app's strings keyed by name.
        ClipboardBridge bridge = (ClipboardBridge) shadowOf(web).getJavascriptInterface("FA");
        assertEquals(app.getString(R.string.app_game_sudoku_solved), new org.json.JSONObject(bridge.getStrings()).getString("solved"));
        MenuItem4 restart = new MenuItem4(15, "Restart");
        // A menu item with action 20 restarts the game; the id and title passed to the constructor
        // are not what picks it.
        restart.action = 20;
        game.processContextMenu(restart);
        // The restart is done by loading a javascript: URL that calls the page's gameRestart
        // function.
        assertEquals("javascript:window.gameRestart();", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void stocksAddASuggestedSymbolFromTheAssetAndRemoveIt() {
        StocksWidget stocks = (StocksWidget) open("stocks", null);
        MenuItem4 add = new MenuItem4(0, "Add");
        add.action = 1;
        // Action 1 opens a list dialog of suggested symbols read from an asset.
        stocks.processContextMenu(add);
        idle();
        ListDialog suggestions = (ListDialog) newestDialog();
        assertEquals("AAPL", suggestions.items.get(1).value);
        // Calling the dialog's listener stands for the user picking the symbol, which is stored in
        // the widget's symbol list.
        suggestions.listener.onValue("AAPL");
        assertEquals("[AAPL]", stocks.loadSymbols().toString());

        MenuItem4 remove = new MenuItem4(0, "Remove");
        remove.action = 2;
        // Action 2 opens a list of the stored symbols; picking one removes it, leaving the list
        // empty.
        stocks.processContextMenu(remove);
        idle();
        ((ListDialog) newestDialog()).listener.onValue("AAPL");
        assertTrue(stocks.loadSymbols().isEmpty());
    }

    @Test
    public void anEmojiTapCopiesThroughThePageBridge() {
        ToolPage emoji = (ToolPage) open("emoji", null);
        WebView web = (WebView) emoji.browserView.findViewById(R.id.browser_webView);
        assertEquals("file:///android_asset/emoji/index.html", shadowOf(web).getLastLoadedUrl());
        ((ClipboardBridge) shadowOf(web).getJavascriptInterface("FA")).copy("\uD83D\uDE00");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied emoji is one code point written as a surrogate pair; it must reach the
        // clipboard as the same two chars.
        assertEquals("\uD83D\uDE00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void developerToolsLoadTheirPageWithTheStringBridge() throws Exception {
        ToolPage tools = (ToolPage) open("devtools", null);
        // For the developer tools the browserView is the WebView itself, whereas a game's
        // browserView contains it.
        WebView web = (WebView) tools.browserView;
        assertEquals("file:///android_asset/dev/index.html", shadowOf(web).getLastLoadedUrl());
        ClipboardBridge bridge = (ClipboardBridge) shadowOf(web).getJavascriptInterface("FA");
        assertEquals(app.getString(R.string.dev_tab_base64), new org.json.JSONObject(bridge.getStrings()).getString("dev_tab_base64"));
    }

    @Test
    public void theSiteWindowsToolbarButtonsDriveThePage() {
        WebWrapperApp youtube = (WebWrapperApp) open("youtube", null);
        ViewGroup bar = (ViewGroup) youtube.toolbar;
        // The toolbar is shown for site windows; the tests below reach its buttons by child index.
        assertTrue(bar.isShown());
        WebView web = youtube.webView;
        // Two pages visited (the start page, then a link on it); then back, forward, reload, home and menu.
        shadowOf(web).pushEntryToHistory("https://m.youtube.com/");
        shadowOf(web).pushEntryToHistory("https://m.youtube.com/feed/library");
        // Children 1, 2 and 3 are back, forward and reload; the two pushed history entries give
        // back something to go to.
        bar.getChildAt(1).performClick();
        bar.getChildAt(2).performClick();
        bar.getChildAt(3).performClick();
        // Each button calls its WebView method exactly once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Child 0 is home, which for this site loads a fixed URL instead of going back through
        // history.
        bar.getChildAt(0).performClick();
        assertEquals("https://youtube.com", shadowOf(web).getLastLoadedUrl());
        // Child 4 opens the window's own context menu, whose first item is Copy.
        bar.getChildAt(4).performClick();
        assertTrue(youtube.getWindow().contextMenu.shown);
        assertEquals(app.getString(R.string.common_copy), ((MenuItem4) youtube.getWindow().contextMenu.items.get(0)).title);

        // Facebook's home is its own start page.
        WebWrapperApp facebook = (WebWrapperApp) open("facebook", null);
        // A page away from the start is loaded first, so that home must load the start page again.
        facebook.webView.loadUrl("https://m.facebook.com/groups");
        ((ViewGroup) facebook.toolbar).getChildAt(0).performClick();
        assertEquals("https://m.facebook.com/", shadowOf(facebook.webView).getLastLoadedUrl());
    }
}
