/*
 * Asks the user to confirm before an app configuration is deleted. Each click builds a new themed
 * dialog with the delete question and a no and a yes button. No just dismisses the dialog. Yes
 * goes to DeleteConfirmListener, which is given this listener so it can read the detail activity
 * and config fields.
 */
package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.f_2;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.icons.MyAppConfig;

class DeleteClickListener implements View.OnClickListener {
    final ActivityAppDetail detail;
    /**
     * onClick never reads appConfig; it is kept here so the confirm listener can reach it.
     */
    final MyAppConfig appConfig;

    DeleteClickListener(ActivityAppDetail detail, MyAppConfig appConfig) {
        this.detail = detail;
        this.appConfig = appConfig;
    }

    @Override
    public void onClick(View v) {
        // The detail activity serves as the dialog's Context.
        f_2.a dialogBuilder = new f_2.a(detail, R.style.MyDialog);
        dialogBuilder.q(detail.getString(R.string.main_myapps_really_delete));
        dialogBuilder.k(
                detail.getString(R.string.common_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }
        );
        dialogBuilder.n(
                detail.getString(R.string.common_yes),
                new DeleteConfirmListener(this)
        );
        dialogBuilder.s();
    }
}
