package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Long press in a browser tab: on a link (or a linked image) the link menu opens (TextLinkHandler
 * gets the link's url and title); elsewhere the web view handles it.
 */
public final class WebLongClickListener implements View.OnLongClickListener {
    public final WebView webView;
    public final AppWindow fa;
    public final Context context;

    public WebLongClickListener(WebView webView, AppWindow fa, Context context) {
        this.webView = webView;
        this.fa = fa;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View v) {
        final int type = webView.getHitTestResult().getType();
        if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        final TextLinkHandler handler = new TextLinkHandler();
        handler.context = context;
        handler.owner = fa;
        handler.webView = webView;
        webView.requestFocusNodeHref(handler.obtainMessage());
        return true;
    }
}
