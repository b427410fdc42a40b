/*
 * Declares the hooks the browser code calls to ask whether to open a URL and to report link, menu,
 * settings and reset events.
 */
package com.selvalix.android.flapps.apps.browser;

import android.content.Context;

import unnamed.AppEvent;

public interface BrowserCallbacks {
    boolean shouldOpenUrl(Context context, String url);

    void onLinkAction(String url, String title);

    void onMenuCreated(AppEvent adapter);

    void onSettingsChanged();

    void onReset();
}
