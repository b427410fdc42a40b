/*
 * On each message, reads "url" and "title" from its data bundle, logs the bundle, and shows an
 * AnchoredPopupHelper built over owner and webView, with a menu from MenuFactory and a listener
 * holding the url and title.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.selvalix.tools.log.FaLog;

public final class TextLinkHandler extends Handler {

    public Context context;
    public AppWindow owner;
    public WebView webView;

    @Override
    public final void handleMessage(Message msg) {

        String url = (String) msg.getData().get("url");
        String title = (String) msg.getData().get("title");

        FaLog.info("TEXT LINK HANDLER: {}", msg.getData());

        AnchoredPopupHelper popup = new AnchoredPopupHelper(owner, webView, new MenuFactory(this, title, (byte) 6));
        popup.listener = new LinkActionCallback(this, url, title, (byte) 3);
        popup.layoutDone = true;
        popup.show();
    }
}
