package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

/**
 * A tap on an option of a web page's select dialog: an enabled option (not a group title) becomes
 * the select element's choice, the page hears a change event, and the dialog closes.
 */
public final class SelectListener implements AdapterView.OnItemClickListener {
    public final WebView webView;
    public final SelectDialog dialog;

    public SelectListener(WebView webView, SelectDialog dialog) {
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem3 item = (MenuItem3) parent.getItemAtPosition(position);
        if (item == null || item.disabled || item.id < 0) {
            return;
        }
        // window.globalCaller is the select element the page's handler (BrowserWebViewClient) saved.
        this.webView.loadUrl("javascript:window.globalCaller.selectedIndex = " + item.id + "; window.globalCaller.dispatchEvent(new Event('change'));");
        this.dialog.closeWindow();
    }
}
