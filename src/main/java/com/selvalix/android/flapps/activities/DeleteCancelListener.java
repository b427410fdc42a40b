/*
 * No button of the delete-confirmation dialog; it only dismisses the dialog, so the app entry is
 * kept.
 */
package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteAppListener activity;

    DeleteCancelListener(DeleteAppListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
