/*
 * Runs a floating window that shows a stock watchlist widget inside an embedded browser view.
 * Symbols live in the General preferences under STOCKS_SYMBOLS as one pipe-separated string:
 * loadSymbols parses it, addSymbol validates and appends to it, and the context menu offers add,
 * remove and reload. refreshContent picks one of three states: empty when no symbols are saved,
 * offline when the active network lacks internet capability, or content, where it builds an HTML
 * page from the symbols and the theme and loads it into webView. A network callback is registered
 * in getView and released in destroy, and shouldLoad limits navigation to three https hosts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.apps.browser.FABrowser;
import com.selvalix.tools.log.FaLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StocksWidget extends AppWindow implements BrowserListener {

    /**
     * Allows letters, digits, colon, dot, underscore and hyphen only. Because a pipe cannot match,
     * a valid symbol never splits into two entries when stored, and quotes are excluded as well.
     */
    public static final java.util.regex.Pattern SYMBOL_PATTERN = java.util.regex.Pattern.compile("[A-Za-z0-9:._-]+");

    /**
     * Set in getView only when registration succeeds. destroy unregisters it and clears the field,
     * so a second destroy skips the cleanup.
     */
    public StocksNetworkCallback networkCallback;

    public View rootView;
    public View contentContainer;
    public View emptyView;
    public View offlineView;
    /**
     * Target of refreshContent's page load; while it is null, refreshContent stops right after
     * showing the content container.
     */
    public WebView webView;

    @Override
    public void refreshWindow() {
        this.getWindow().updateLayout();
    }

    @Override
    public void destroy() {
        if (this.rootView != null) {
            // WebView.onPause is called through reflection, and any failure, including a missing
            // view, is swallowed so the network cleanup below still runs.
            try {
                WebView w = this.rootView.findViewById(R.id.browser_webView);
                Class.forName("android.webkit.WebView").getMethod("onPause").invoke(w);
            } catch (Exception e) {
                // ignored
            }
        }
        if (this.networkCallback != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    cm.unregisterNetworkCallback(this.networkCallback);
                }
            } catch (Exception e) {
                // ignored
            }
            this.networkCallback = null;
        }
    }

    @Override
    public WindowMenuAdapter getContextMenu() {
        // The three items carry actions 1 (add), 2 (remove) and 3 (reload), which
        // processContextMenu switches on. buildItems runs only after all three are in the list.
        WindowMenuAdapter menu = new WindowMenuAdapter(getContext(), this, true);

        MenuItem4 mi = new MenuItem4(9, getContext().getString(R.string.app_stocks_add));
        mi.action = 1;
        mi.menu = menu;
        menu.items.add(mi);

        MenuItem4 mi2 = new MenuItem4(11, getContext().getString(R.string.app_stocks_remove));
        mi2.action = 2;
        mi2.menu = menu;
        menu.items.add(mi2);

        MenuItem4 mi3 = new MenuItem4(15, getContext().getString(R.string.app_browser_reload));
        mi3.action = 3;
        mi3.menu = menu;
        menu.items.add(mi3);

        menu.buildItems();
        return menu;
    }

    @Override
    public WindowSettings getSettings() {
        return new WindowSettings(340, 460, true);
    }

    @Override
    public View getView() {
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the window that calls getView attaches the returned root.
        this.rootView = vi.inflate(R.layout.app_80_stocks_view, null);

        this.contentContainer = this.rootView.findViewById(R.id.app80_content);
        this.emptyView = this.rootView.findViewById(R.id.app80_empty);
        this.offlineView = this.rootView.findViewById(R.id.app80_offline);

        TextView emptyTitle = this.rootView.findViewById(R.id.app80_empty_title);
        emptyTitle.setText(getContext().getString(R.string.app_stocks_empty_title));

        TextView emptyHint = this.rootView.findViewById(R.id.app80_empty_hint);
        emptyHint.setText(getContext().getString(R.string.app_stocks_empty_hint));

        TextView offlineText = this.rootView.findViewById(R.id.app80_offline_text);
        offlineText.setText(getContext().getString(R.string.app_stocks_offline));

        TextView source = this.rootView.findViewById(R.id.app80_source);
        source.setText(getContext().getString(R.string.app_stocks_source));

        View browserView = FABrowser.getBrowserView(getContext(), null, new MultiAdapter((byte) 18, this), this, false, false, "--DONT-NAVIGATE--", this, "stocks");
        FrameLayout host = this.rootView.findViewById(R.id.app80_webview_host);
        // The browser view fills the host frame, and this window is passed in as its listener, so
        // shouldLoad below vets its navigation.
        host.addView(browserView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after the three state views are looked up, since refreshContent toggles their
        // visibility.
        refreshContent();

        ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
            this.networkCallback = new StocksNetworkCallback((byte) 0, this);
            // Registration can throw. The field is then cleared so destroy does not try to
            // unregister a callback that was never registered.
            try {
                cm.registerNetworkCallback(request, this.networkCallback);
            }catch(Exception e){
                FaLog.warn("Cannot register the network callback for the stocks window.", e);
                this.networkCallback = null;
            }
        }

        return this.rootView;
    }

    public ArrayList<String> loadSymbols() {
        Preferences pr = Preferences.get(getContext(), "General");
        // Example: the stored value " AAPL | | MSFT" splits into three pieces, the blank one is
        // dropped and the rest trimmed, giving [AAPL, MSFT]. An absent or empty value gives an
        // empty list.
        String carriage = pr.getString("STOCKS_SYMBOLS", "");

        ArrayList<String> ret = new ArrayList<>();
        if (carriage != null && !carriage.isEmpty()) {
            String[] items = carriage.split("\\|");
            for (String item : items) {
                if (!item.trim().isEmpty()) {
                    ret.add(item.trim());
                }
            }
        }
        return ret;
    }

    public void addSymbol(String symbol) {
        if (symbol == null || symbol.isEmpty()) {
            return;
        }

        // An invalid symbol only shows a message dialog; nothing is stored and the view is not
        // refreshed.
        if (!SYMBOL_PATTERN.matcher(symbol).matches()) {
            MessageDialog d = new MessageDialog(getContext(), this);
            d.setTitle(getContext().getString(R.string.app_stocks_add));
            d.message = getContext().getString(R.string.app_stocks_invalid_symbol);
            d.show();
            return;
        }

        ArrayList<String> symbols = loadSymbols();
        // The duplicate check is exact and case-sensitive, so "aapl" and "AAPL" are both kept. The
        // whole list is written back as one joined string.
        if (!symbols.contains(symbol)) {
            symbols.add(symbol);

            PreferencesEditor pr = new PreferencesEditor(Preferences.get(getContext(), "General"));
            pr.putString("STOCKS_SYMBOLS", TextUtils.join("|", symbols));
            pr.save(false);
        }
        // Refreshes even when the symbol was already present.
        refreshContent();
    }

    @Override
    public void processContextMenu(MenuItem4 item) {

        if (item.action == 1) {
            ArrayList<ListItem> items = new ArrayList<>();
            // The manual-entry row always comes first with the id "__manual__", so the dialog has
            // at least one row even when no suggestions load.
            items.add(new ListItem("__manual__", getContext().getString(R.string.app_stocks_add), -1));

            ArrayList<StockSymbol> symbols = new ArrayList<>();
            InputStream is = null;
            try {
                is = getContext().getAssets().open("stocks/symbols.json");
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int readbytes;
                // read returns -1 at end of stream, which ends the loop; each chunk is copied into
                // the byte buffer before decoding.
                while ((readbytes = is.read(buffer)) > 0) {
                    bo.write(buffer, 0, readbytes);
                }

                JSONArray array = new JSONArray(new String(bo.toByteArray(), "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj == null) {
                        continue;
                    }

                    // Entries that are not objects or that have an empty "s" are skipped, and a
                    // missing "n" falls back to the symbol. Example: {"s":"MSFT"} becomes the row
                    // label "MSFT (MSFT)".
                    String symbol = obj.optString("s", "");
                    if (symbol.length() == 0) {
                        continue;
                    }

                    StockSymbol ss = new StockSymbol();
                    ss.symbol = symbol;
                    ss.name = obj.optString("n", symbol);

                    symbols.add(ss);
                }
            } catch (Throwable e) {
                FaLog.warn("Cannot load the suggested stock symbols.", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }

            for (StockSymbol sym : symbols) {
                items.add(new ListItem(sym.symbol, sym.name + " (" + sym.symbol + ")", -1));
            }

            ListDialog d = new ListDialog(getContext(), this, items);
            d.setTitle(getContext().getString(R.string.app_stocks_suggestions));
            ItemClickListener2 listener = new ItemClickListener2(this, (byte) 0);
            d.listener = listener;
            d.show();
        }

        if (item.action == 2) {
            ArrayList<String> symbols = loadSymbols();
            // With no saved symbols, the remove action shows nothing.
            if (!symbols.isEmpty()) {
                ArrayList<ListItem> items2 = new ArrayList<>();
                for (String sym : symbols) {
                    items2.add(new ListItem(sym, sym, -1));
                }

                ListDialog d2 = new ListDialog(getContext(), this, items2);
                d2.setTitle(getContext().getString(R.string.app_stocks_remove));
                ItemClickListener2 listener = new ItemClickListener2(this, (byte) 1);
                d2.listener = listener;
                d2.show();
            }
        }

        if (item.action == 3) {
            refreshContent();
        }
    }

    public void refreshContent() {
        // Before getView runs there are no views to toggle, so nothing happens.
        if (this.rootView == null) {
            return;
        }
        ArrayList<String> symbols = loadSymbols();
        if (symbols.isEmpty()) {
            this.contentContainer.setVisibility(View.GONE);
            this.offlineView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }

        ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean online = false;
        // Without a ConnectivityManager, an active network, or capabilities that include internet,
        // the window counts as offline.
        if (cm != null) {
            Network net = cm.getActiveNetwork();
            if (net != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                online = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        if (!online) {
            this.contentContainer.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.offlineView.setVisibility(View.VISIBLE);
            return;
        }

        this.emptyView.setVisibility(View.GONE);
        this.offlineView.setVisibility(View.GONE);
        this.contentContainer.setVisibility(View.VISIBLE);
        if (this.webView == null) {
            return;
        }

        StringBuilder symbolsJson = new StringBuilder();
        for (int i = 0; i < symbols.size(); i++) {
            if (i > 0) {
                symbolsJson.append(",");
            }
            symbolsJson.append("{\"s\":\"").append(symbols.get(i)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("<", "\\u003C")
                .replace(">", "\\u003E")
                .replace("&", "\\u0026")
            ).append("\"}");
        }
        String theme = "light";
        int colorAppContent = ThemeStyler.theme.getAppContent();
        // Perceived brightness uses weights 0.299, 0.587 and 0.114. Example: content color (30,
        // 30, 30) gives 30, and 30/255 ≈ 0.12 < 0.5 selects dark; white gives 1.0 and stays light.
        double gray = 0.299 * Color.red(colorAppContent) + 0.587 * Color.green(colorAppContent) + 0.114 * Color.blue(colorAppContent);
        if ((gray / 255.0) < 0.5) {
            theme = "dark";
        }
        // This JSON becomes the body of the script element that loads the widget script, with a
        // single watchlist tab holding every saved symbol.
        String config = "{\"colorTheme\":\""
            + theme
            + "\",\"width\":\"100%\",\"height\":\"100%\",\"tabs\":[{\"title\":\"Watchlist\",\"symbols\":["
            + symbolsJson.toString()
            + "]}]}";
        String html = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1'></head>"
            + "<body style='margin:0'><div class='tradingview-widget-container'>"
            + "<script type='text/javascript' src='https://s3.tradingview.com/external-embedding/embed-widget-market-overview.js' async>"
            + config
            + "</script></div></body></html>";
        // The base URL gives the inline page the widget host's https origin, so its relative
        // requests resolve against that host.
        this.webView.loadDataWithBaseURL("https://www.tradingview.com", html, "text/html", "UTF-8", null);
    }

    @Override
    public void onNavigationHandled() {
    }

    @Override
    public void onUrlAdapterCreated(AppEvent event) {
    }

    @Override
    public void onTitleChanged(String url, String errorConsoleMsg) {
    }

    @Override
    public boolean shouldLoad(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if ("https".equals(scheme) && ("www.tradingview.com".equals(host) || "s3.tradingview.com".equals(host) || "s.tradingview.com".equals(host))) {
            return true;
        }

        return false;
    }
}
