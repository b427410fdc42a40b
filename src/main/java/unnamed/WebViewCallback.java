/*
 * Single-method callback that receives a FaCustomWebView.
 */
package unnamed;

import com.selvalix.android.flapps.apps.browser.FaCustomWebView;

public interface WebViewCallback {
    void onWebViewReady(FaCustomWebView webView);
}
