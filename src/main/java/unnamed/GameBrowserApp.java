/*
 * Hosts one of several browser-based games in an app window, with the game chosen by a byte mode
 * fixed at construction. Nearly every override switches on that mode. getView builds the browser
 * view for the chosen page and keeps it in browserView, while getSettings and getIsResizable give
 * per-mode window settings. The context menu offers a single restart entry, which is sent to the
 * page as a javascript: URL through webView and is skipped while that field is null. Teardown
 * pauses the WebView inside browserView by reflection, and a navigation event closes the window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.browser.FABrowser;

public final class GameBrowserApp extends AppWindow implements BrowserListener {
    /**
     * Target of the restart and stop scripts; each of those paths skips the call when this is
     * null.
     */
    public WebView webView;
    /**
     * Set by getView and later searched by destroy2 for the WebView to pause; it stays null until
     * getView has run.
     */
    public View browserView;
    /**
     * Selects the game: values 0 to 9 have their own cases in most switches, and any other value
     * takes the default branch.
     */
    public final byte gameType;

    public GameBrowserApp(byte gameType) {
        this.gameType = gameType;
    }

    @Override
    public boolean getIsResizable() {
        // Modes not listed here, such as 4 or 11, fall through to the superclass; for example,
        // gameType 4 returns whatever AppWindow reports.
        switch (gameType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                return false;

            case 5:
            case 9:
            case 10:
                return true;
        }
        return super.getIsResizable();
    }

    @Override
    public View getView() {
        // Each branch passes a per-mode handler built from a byte code and this window, a start
        // URL and a tag string. The URL is a blank page for mode 0 and a bundled asset page
        // otherwise. The resulting view is stored in browserView before it is returned. Mode 10
        // and any unknown value load the bouncing-balls page.
        switch (gameType) {
            case 0:    return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 11, this), this, false, false, "about:blank", this, "game-colors");
            case 1:    return browserView = FABrowser.getBrowserView(getContext(), null, new MultiAdapter((byte) 13, this), this, false, false, "file:///android_asset/g2/index.html", this, "game-2048");
            case 2:    return browserView = FABrowser.getBrowserView(getContext(), null, new ObfuscatedHandlerHolder((byte) 15, this), this, false, false, "file:///android_asset/g3/index.html", this, "game-sudoku");
            case 3:    return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 15, this), this, false, false, "file:///android_asset/g4/index.html", this, "game-minesweeper");
            case 4:    return browserView = FABrowser.getBrowserView(getContext(), null, new MultiAdapter((byte) 17, this), this, false, false, "file:///android_asset/g5/index.html", this, "game-solitaire");
            case 5:    return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 15, this), this, false, false, "file:///android_asset/g6/index.html", this, "game-memory");
            case 6:    return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 16, this), this, false, false, "file:///android_asset/g7/index.html", this, "game-snake");
            case 7:    return browserView = FABrowser.getBrowserView(getContext(), null, new ObfuscatedHandlerHolder((byte) 17, this), this, false, false, "file:///android_asset/g8/index.html", this, "game-reversi");
            case 8:    return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 17, this), this, false, false, "file:///android_asset/g9/index.html", this, "game-blockiro");
            case 9:    return browserView = FABrowser.getBrowserView(getContext(), null, new ObfuscatedHandlerHolder((byte) 18, this), this, false, false, "file:///android_asset/g10/index.html", this, "game-brickbreaker");
            default:   return browserView = FABrowser.getBrowserView(getContext(), null, new ClearCallback((byte) 18, this), this, false, false, "file:///android_asset/g11/index.html", this, "game-bouncingballs");
        }
    }

    @Override
    public WindowMenuAdapter getContextMenu() {
        // Every mode builds the same single-entry menu.
        switch (gameType) {
            case 0:    return getContextMenu2();
            case 1:    return getContextMenu2();
            case 2:    return getContextMenu2();
            case 3:    return getContextMenu2();
            case 4:    return getContextMenu2();
            case 5:    return getContextMenu2();
            case 6:    return getContextMenu2();
            case 7:    return getContextMenu2();
            case 8:    return getContextMenu2();
            case 9:    return getContextMenu2();
            default:   return getContextMenu2();
        }
    }

    private WindowMenuAdapter getContextMenu2() {
        // The single restart item carries action code 20, which processContextMenu matches, and
        // keeps a link back to its menu; buildItems is called only after the item list is filled.
        final WindowMenuAdapter contextMenu = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 f1 = new MenuItem4(15, getContext().getString(R.string.app_game_restart_game));
        f1.action = 20;
        f1.menu = contextMenu;
        contextMenu.items.add(f1);
        contextMenu.buildItems();
        return contextMenu;
    }

    @Override
    public void processContextMenu(MenuItem4 selectedItem) {
        // Mode 1 calls restart on window.gameManager, while every other mode calls
        // window.gameRestart; any action other than 20 is ignored.
        switch (gameType) {
            case 0:    processContextMenu2(selectedItem); break;
            case 1:    if (selectedItem.action == 20) { if (webView != null) { webView.loadUrl("javascript:window.gameManager.restart();"); } } break;
            case 2:    processContextMenu2(selectedItem); break;
            case 3:    processContextMenu2(selectedItem); break;
            case 4:    processContextMenu2(selectedItem); break;
            case 5:    processContextMenu2(selectedItem); break;
            case 6:    processContextMenu2(selectedItem); break;
            case 7:    processContextMenu2(selectedItem); break;
            case 8:    processContextMenu2(selectedItem); break;
            case 9:    processContextMenu2(selectedItem); break;
            default:   processContextMenu2(selectedItem); break;
        }
    }

    /**
     * Shared restart handler for every mode except 1.
     */
    private void processContextMenu2(MenuItem4 selectedItem) {
        if (selectedItem.action == 20) {
            if (webView != null) {
                webView.loadUrl("javascript:window.gameRestart();");
            }
        }
    }

    @Override
    public WindowSettings getSettings() {
        // Each mode returns its own pair of sizes plus a flag; modes 4, 5, 9 and the default set
        // the flag, and the rest clear it.
        switch (gameType) {
            case 0:    return new WindowSettings(260, 320, false);
            case 1:    return new WindowSettings(167, 203, false);
            case 2:    return new WindowSettings(300, 420, false);
            case 3:    return new WindowSettings(300, 380, false);
            case 4:    return new WindowSettings(340, 460, true);
            case 5:    return new WindowSettings(280, 360, true);
            case 6:    return new WindowSettings(300, 404, false);
            case 7:    return new WindowSettings(320, 424, false);
            case 8:    return new WindowSettings(340, 460, false);
            case 9:    return new WindowSettings(300, 420, true);
            default:   return new WindowSettings(300, 420, true);
        }
    }

    @Override
    public boolean shouldLoad(Context context, String url) {
        // Every mode, including unknown ones, returns true, so no URL is refused here.
        switch (gameType) {
            case 0:    return true;
            case 1:    return true;
            case 2:    return true;
            case 3:    return true;
            case 4:    return true;
            case 5:    return true;
            case 6:    return true;
            case 7:    return true;
            case 8:    return true;
            case 9:    return true;
            default:   return true;
        }
    }



    @Override
    public void destroy() {
        // Only mode 8 does extra work: it asks the page to stop through window.gameStop and
        // swallows any exception, so the pause in destroy2 still runs.
        switch (gameType) {
            case 0:    destroy2(); break;
            case 1:    destroy2(); break;
            case 2:    destroy2(); break;
            case 3:    destroy2(); break;
            case 4:    destroy2(); break;
            case 5:    destroy2(); break;
            case 6:    destroy2(); break;
            case 7:    destroy2(); break;
            case 8:    { if (webView != null) { try { webView.loadUrl("javascript:window.gameStop();"); } catch (Exception e) { }}; destroy2(); } break;
            case 9:    destroy2(); break;
            default:   destroy2(); break;
        }
    }

    private void destroy2() {
        // Skipped when getView has not run. The lookup uses the browser_webView id, so a layout
        // without that id passes null to invoke, and the resulting exception is swallowed.
        if (browserView != null) {
            // Pause the browser's WebView through reflection, ignoring any failure
            try {
                Class.forName("android.webkit.WebView").
                        getMethod("onPause", new Class[0]).
                        invoke(browserView.findViewById(R.id.browser_webView), new Object[0]);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onTitleChanged(String title, String page) {
        // No mode reacts to title changes.
        switch (gameType) {
            case 0:    break;
            case 1:    break;
            case 2:    break;
            case 3:    break;
            case 4:    break;
            case 5:    break;
            case 6:    break;
            case 7:    break;
            case 8:    break;
            case 9:    break;
            default:   break;
        }
    }

    @Override
    public void onNavigationHandled() {
        // Every mode handles a navigation event by closing the hosting window.
        switch (gameType) {
            case 0:    onWindowClose2(); break;
            case 1:    onWindowClose2(); break;
            case 2:    onWindowClose2(); break;
            case 3:    onWindowClose2(); break;
            case 4:    onWindowClose2(); break;
            case 5:    onWindowClose2(); break;
            case 6:    onWindowClose2(); break;
            case 7:    onWindowClose2(); break;
            case 8:    onWindowClose2(); break;
            case 9:    onWindowClose2(); break;
            default:   onWindowClose2(); break;
        }
    }

    private void onWindowClose2() {
        getWindow().close();
    }

    @Override
    public void onUrlAdapterCreated(AppEvent event) {
        // No mode acts on this event.
        switch (gameType) {
            case 0:    break;
            case 1:    break;
            case 2:    break;
            case 3:    break;
            case 4:    break;
            case 5:    break;
            case 6:    break;
            case 7:    break;
            case 8:    break;
            case 9:    break;
            default:   break;
        }
    }

    public void onGameEvent() {
        // Every branch is empty, so calling this has no effect for any mode.
        switch (gameType) {
            case 0:    break;
            case 1:    break;
            case 2:    break;
            case 3:    break;
            case 4:    break;
            case 5:    break;
            case 6:    break;
            case 7:    break;
            case 8:    break;
            case 9:    break;
            default:   break;
        }
    }

}
