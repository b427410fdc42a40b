/*
 * Handles the tutorial's permission button in two stages: notification permission first, then the
 * data folder. While notification permission is missing, each tap either asks for it or, on a
 * later tap, opens settings, and then returns without touching storage. Only once notifications
 * are allowed does a tap check the data folder, opening the folder chooser when it is not ready.
 */
package com.selvalix.android.flapps.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selvalix.tools.log.FaLog;

import unnamed.PreferencesEditor;
import unnamed.Preferences;
import unnamed.StorageUtils;

public final class PermissionClickListener implements View.OnClickListener {
    public final ActivityTutorial activity;

    public PermissionClickListener(ActivityTutorial activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.analytics != null) {
            Bundle bundle = new Bundle();
            activity.analytics.logEvent("tutorial_storage_permission", bundle);
        }
        // Below Android 13 nothing is requested here, yet the method still returns, so the storage
        // step stays unreachable until this check passes.
        if (!ActivityTutorial.hasNotificationPermission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Preferences prefs = Preferences.get(activity, "General");
                boolean asked = prefs.getBoolean("TUTORIAL_ASKED_NOTIFICATIONS", false);
                boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                // The stored flag separates the first tap from later ones. Once a request has been
                // made and permission is still denied, the user is sent to the notification
                // settings, with the app details screen as the fallback.
                if (asked && !granted) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        activity.startActivity(intent);
                    } catch (Exception | Error ex) {
                        FaLog.warn("Cannot open the notification settings.", ex);
                        try {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())
                            );
                            activity.startActivity(intent);
                        } catch (Exception | Error ex2) {
                            FaLog.warn("Cannot open the settings of the application.", ex2);
                        }
                    }
                } else {
                    // The flag is committed before the request, so the next tap goes to settings
                    // whatever the user answers. The result arrives under request code 112.
                    PreferencesEditor editor = new PreferencesEditor(Preferences.get(activity, "General"));
                    editor.putBoolean("TUTORIAL_ASKED_NOTIFICATIONS", true);
                    editor.commit();
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
                }
            }
            return;
        }
        if (!StorageUtils.isDataFolderReady(activity)) {
            ActivityTutorial.openFolderChooser(activity);
            return;
        }
    }
}
