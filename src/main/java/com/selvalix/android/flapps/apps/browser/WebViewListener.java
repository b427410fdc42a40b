/*
 * Lets a listener receive a WebView once it has been created.
 */
package com.selvalix.android.flapps.apps.browser;

import android.webkit.WebView;

public interface WebViewListener {
    void onWebViewCreated(WebView webView);
}
