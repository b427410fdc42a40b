package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The "FA" JavaScript interface of the tool and game pages: the page's strings in the user's
 * language, copy to and paste from the clipboard (the text comes back through FA._pasted), and
 * short messages.
 */
public final class ClipboardBridge {
    public final Context context;
    /** Held weakly, so a closed page is not kept alive by the bridge. */
    public final WeakReference<WebView> webViewRef;
    /** Page key to string resource id. */
    public final Map<String, Integer> strings;

    public ClipboardBridge(WebView webView, Context context, Map<String, Integer> strings) {
        this.webViewRef = new WeakReference<>(webView);
        this.context = context;
        this.strings = strings;
    }

    public static void attach(WebView webView, Context context, Map<String, Integer> strings) {
        webView.addJavascriptInterface(new ClipboardBridge(webView, context, strings), "FA");
    }

    /** The text as a JavaScript string literal. */
    public static String quote(String text) {
        return JSONObject.quote(text);
    }

    /** @return the page's strings as a JSON object, key to text */
    @JavascriptInterface
    public String getStrings() {
        final JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Integer> entry : strings.entrySet()) {
                json.put(entry.getKey(), context.getString(entry.getValue()));
            }
        } catch (Exception e) {
            // A string that cannot be put is left out.
        }
        return json.toString();
    }

    @JavascriptInterface
    public void copy(String text) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Reads the clipboard on the main thread and hands the text to FA._pasted. */
    @JavascriptInterface
    public void paste() {
        final WebView webView = webViewRef.get();
        if (webView != null) {
            webView.post(new CommandRunnable((byte) 23, this));
        }
    }

    @JavascriptInterface
    public void toast(String message) {
        final WebView webView = webViewRef.get();
        if (webView != null) {
            webView.post(new MultiTaskRunnable(message, this, (byte) 16));
        }
    }
}
