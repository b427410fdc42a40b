/*
 * Handles a tutorial tap by sending the user to the system screen where this package can be
 * allowed to draw over other apps. An analytics event is logged first when the activity has an
 * analytics object. If the settings screen cannot be started, a dialog with manual instructions is
 * shown instead.
 */
package com.selvalix.android.flapps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.selvalix.android.flapps.R;

import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final ActivityTutorial activity;

    public OverlayPermissionClickListener(ActivityTutorial activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.analytics != null) {
            Bundle bundle = new Bundle();
            activity.analytics.logEvent("tutorial_overlay_permission", bundle);
        }
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())
        );
        try {
            // The result comes back to the tutorial activity under request code 17 when the user
            // leaves the settings screen.
            activity.startActivityForResult(intent, 17);
        } catch (Exception ex) {
            AlertDialogBuilder alertbox = new AlertDialogBuilder(activity, R.style.MyDialogLight);
            AlertDialogParams params = (AlertDialogParams) alertbox.payload;
            params.title = "Internal Android Error!";
            params.message = "Internal Android error occured. Configuration screen 'Draw Over Other Apps' cannot be opened. Please open it manually and enable 'Draw Over Other Apps' for Floating Apps.";
            alertbox.setPositiveButtonText("OK", new DismissClickListener());
            alertbox.show();
        }
    }
}
