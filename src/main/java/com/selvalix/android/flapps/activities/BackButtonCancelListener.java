/*
 * Negative-button handler for the back-button choice dialog; it only dismisses the dialog, so the
 * stored choice stays as it was.
 */
package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;

class BackButtonCancelListener implements DialogInterface.OnClickListener {

    final BackButtonListener activity;

    BackButtonCancelListener(BackButtonListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
