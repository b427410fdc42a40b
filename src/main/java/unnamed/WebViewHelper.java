/*
 * Tears down a window's web content: one helper walks a view tree depth-first and collects its
 * WebViews into a list, the other stops and destroys a single WebView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Finds the WebViews in a closing window's views and releases them.
 */
public final class WebViewHelper {

    public static void collectWebViews(View view, ArrayList webViews) {
        // The search stops at a WebView and does not look inside its children.
        if (view instanceof WebView) {
            webViews.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWebViews(group.getChildAt(i), webViews);
            }
        }
    }

    public static void destroyWebView(WebView webView) {
        webView.stopLoading();
        // Removing the view from its parent first keeps a destroyed view out of the layout.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
