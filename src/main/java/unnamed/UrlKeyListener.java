package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvalix.android.flapps.apps.browser.FABrowser;
import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

import fa.FaAutoComplete;

/** Enter in a browser tab's address field loads what was typed (an address or a search). */
public final class UrlKeyListener implements View.OnKeyListener {
    public final Context context;
    public final FaCustomWebView webView;
    public final FaAutoComplete urlField;

    public UrlKeyListener(Context context, FaCustomWebView webView, FaAutoComplete urlField) {
        this.context = context;
        this.webView = webView;
        this.urlField = urlField;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            load(context, webView, urlField);
        }
        return true;
    }

    /** Loads the field's text in the web view and puts the keyboard away. */
    public static void load(Context context, FaCustomWebView webView, FaAutoComplete urlField) {
        FABrowser.loadTrimmedUrl(webView, urlField.getText().toString());
        urlField.dismissDropDown();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(urlField.getWindowToken(), 0);
        webView.requestFocus();
    }
}
