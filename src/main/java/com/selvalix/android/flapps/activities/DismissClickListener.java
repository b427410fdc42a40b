package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;

/**
 * A click listener for DialogInterface that just dismisses the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
