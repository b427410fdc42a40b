package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import unnamed.AppHelpers;

public class QLOpenURL extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.installAppCenter(getApplication(), this);
        String url = getIntent().getStringExtra("URL");
        if (url == null) {
            url = "https://";
        }

        if (url.startsWith("file://")) {
            // Local files are not opened.
            return;
        }

        FaLog.info("URL: {}", url);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no handler can be started directly, a chooser is tried instead, and an exception
        // there is not caught.
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(Intent.createChooser(intent, getString(R.string.common_openwith)));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        finish();
    }
}
