/*
 * Handles the editor action of a browser tab's address field. Every action the keyboard sends
 * loads the field's text into the tab's web view through UrlKeyListener.load.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

import fa.FaAutoComplete;

/** The keyboard's Go in a browser tab's address field loads what was typed. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Context context;
    public final FaCustomWebView webView;
    public final FaAutoComplete urlField;

    public EditorActionListener(Context context, FaCustomWebView webView, FaAutoComplete urlField) {
        this.context = context;
        this.webView = webView;
        this.urlField = urlField;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId is not checked, so any editor action loads the address.
        UrlKeyListener.load(context, webView, urlField);
        // Returning true marks the action as handled, so the keyboard's default handling of it
        // does not run.
        return true;
    }
}
