/*
 * Acts on the string a stocks dialog returns, picked by kind. The suggestion list either adds the
 * symbol or, for the manual sentinel, opens a text dialog whose answer comes back to a new
 * listener of kind 2. The removal list rewrites the saved symbols without the chosen one and
 * redraws the window.
 */
package unnamed;

import android.text.TextUtils;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * Choice in a stocks window dialog: kind 0 a suggested symbol to add, or "__manual__" to type one;
 * kind 1 a symbol to remove; kind 2 a typed symbol to add.
 */
public final class ItemClickListener2 implements ValueListener {
    public final StocksWidget app;
    public final byte kind;

    public ItemClickListener2(StocksWidget app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void onValue(Object response) {
        final String value = (String) response;
        switch (kind) {
            case 0:
                if ("__manual__".equals(value)) {
                    final ListDialog d = new ListDialog(app.getContext(), app);
                    d.setTitle(app.getContext().getString(R.string.app_stocks_add));
                    d.defaultText = "";
                    // The typed value comes back here as kind 2, which falls to the default branch
                    // and addSymbol.
                    d.listener = new ItemClickListener2(app, (byte) 2);
                    d.show();
                } else {
                    app.addSymbol(value);
                }
                return;
            case 1: {
                final ArrayList<String> symbols = app.loadSymbols();
                // Symbols are stored joined by "|" under STOCKS_SYMBOLS; remove drops only the
                // first equal entry, and an unknown value saves the list unchanged.
                symbols.remove(value);
                final PreferencesEditor pr = new PreferencesEditor(Preferences.get(app.getContext(), "General"));
                pr.putString("STOCKS_SYMBOLS", TextUtils.join("|", symbols));
                pr.save(false);
                app.refreshContent();
                return;
            }
            default:
                app.addSymbol(value);
        }
    }
}
