/*
 * Passes its launching intent to Android.openApp with the identifier "youtube" and no further
 * argument, then finishes as soon as it starts, so it stays off screen.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppHelpers;
import unnamed.Android;

public class QLViewYTPlaylist extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(getApplication(), this);

        Android.openApp(this, getIntent(), "youtube", null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        finish();
    }
}
