package com.selvalix.android.flapps.apps.browser;

import android.content.Context;

import com.selvalix.android.flapps.common.SuggestionAdapter;

/**
 * Hooks through which the browser reports navigation, link, menu and settings events to its owner.
 */
public interface BrowserCallbacks {
    boolean shouldOpenUrl(Context context, String url);

    void onLinkAction(String url, String title);

    void onMenuCreated(SuggestionAdapter adapter);

    void onSettingsChanged();

    void onReset();
}
