/*
 * Shares the "text" extra as plain text in a new task and finishes once started. A missing extra
 * is sent as an empty string.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalix.android.flapps.R;

import unnamed.AppHelpers;

public class QLShareText extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.installAppCenter(getApplication(), this);

        String text = getIntent().getStringExtra("text");
        if(text == null) {
            text = "";
        }

        Intent s = new Intent(Intent.ACTION_SEND);
        s.setType("text/plain");
        s.putExtra(Intent.EXTRA_TEXT, text);
        s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(s);
        } catch (Exception e) {
            // If starting the send intent directly throws, for example when no app handles it, the
            // same intent is retried through a chooser.
            startActivity(Intent.createChooser(s, getString(R.string.common_openwith)));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        finish();
    }
}
