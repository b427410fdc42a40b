/*
 * Deletes the app after the user confirms. It releases the app's widget id and sends
 * FloatingService the disable_notify command with the app key. It then removes the stored entry by
 * id, closes the detail screen and asks for a settings refresh.
 */
package com.selvalix.android.flapps.activities;

import android.appwidget.AppWidgetHost;
import android.content.DialogInterface;
import android.content.Intent;

import app.helper.ServiceLauncher;
import app.model.IdGenerator;

import com.selvalix.android.flapps.FloatingService;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteAppListener activity;

    DeleteConfirmListener(DeleteAppListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Any exception while releasing the widget id is swallowed so the remaining deletion steps
        // still run.
        try {
            AppWidgetHost appWidgetHost = new AppWidgetHost(activity.activity, activity.app.getWidgetHostId());
            appWidgetHost.deleteAppWidgetId(activity.app.getWidgetId());
        } catch ( Exception e ) {
        }

        Intent intent = new Intent(activity.activity, FloatingService.class);
        intent.putExtra("APPID", "disable_notify");
        intent.putExtra("APPDATA", activity.app.getKey());
        ServiceLauncher.startServiceSafely(activity.activity, intent);

        // Removal by id comes before sendRefreshSettings, so the refresh request is sent after the
        // entry is gone.
        IdGenerator.delete(activity.activity, activity.app.getId());
        activity.activity.finish();
        activity.activity.sendRefreshSettings();
    }
}
