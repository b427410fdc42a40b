/*
 * Click handler for the delete control on the app detail screen; it only asks for confirmation. No
 * goes to DeleteCancelListener and Yes to DeleteConfirmListener. Both get this object, so the
 * confirm path can reach the activity and the app entry.
 */
package com.selvalix.android.flapps.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selvalix.android.flapps.R;

import app.model.AppEntry;

/**
 * Smazani aplikace uzivatelem
 */
class DeleteAppListener implements View.OnClickListener {

    final ActivityAppDetail activity;
    /**
     * The entry being deleted; DeleteConfirmListener reads its widget ids, key and id.
     */
    final AppEntry app;

    DeleteAppListener(ActivityAppDetail activity, AppEntry app ) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialog);

        alertDialogBuilder.setTitle(activity.getString(R.string.main_myapps_really_delete));
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.common_no), new DeleteCancelListener(this));
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.common_yes), new DeleteConfirmListener(this));

        alertDialogBuilder.show();
    }
}
