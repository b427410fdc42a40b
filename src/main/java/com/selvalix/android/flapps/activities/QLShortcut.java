/*
 * Turns a shortcut launch into a start of the floating service. "APPID" is always copied to the
 * service intent, and "APPDATA" only when the incoming intent has it.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

import unnamed.AppHelpers;
import unnamed.ServiceLauncher;

public class QLShortcut extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(getApplication(), this);

        try {
            Intent intent = new Intent(this, FloatingService.class);
            intent.putExtra("APPID", getIntent().getStringExtra("APPID"));
            if (getIntent().getStringExtra("APPDATA") != null) {
                intent.putExtra("APPDATA", getIntent().getStringExtra("APPDATA"));
            }

            ServiceLauncher.startService(QLShortcut.this, intent);
        } catch (Exception ex) {
            FaLog.warn("Cannot start the floating service.", ex);
        }
        // Finishes in onCreate whether or not the service started, so the activity never shows. A
        // failed start is only logged.
        finish();

    }
}
