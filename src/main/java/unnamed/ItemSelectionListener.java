package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

import fa.FaAutoComplete;

/** A suggestion picked under a browser tab's address field is loaded at once. */
public final class ItemSelectionListener implements AdapterView.OnItemClickListener {
    public final Context context;
    public final FaCustomWebView webView;
    public final FaAutoComplete urlField;

    public ItemSelectionListener(Context context, FaCustomWebView webView, FaAutoComplete urlField) {
        this.context = context;
        this.webView = webView;
        this.urlField = urlField;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field already holds the picked suggestion.
        UrlKeyListener.load(context, webView, urlField);
    }
}
