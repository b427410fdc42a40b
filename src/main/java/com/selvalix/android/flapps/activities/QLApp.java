/*
 * Starts a floating app in FloatingService, or answers a launcher's shortcut request. The app ID
 * comes from the APPID extra, or, when that is absent, from this activity's manifest metadata.
 * When the metadata's ACTTYPE is SHORT, it returns an INSTALL_SHORTCUT result whose intent points
 * back here with the APPID extra, so a tap on the shortcut takes the extra path and launches the
 * app. Exceptions are swallowed, and every path ends in finish.
 */
package com.selvalix.android.flapps.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import unnamed.AdsManager;
import unnamed.AlertUtil;
import unnamed.AppHelpers;
import unnamed.AppInfo;
import unnamed.ServiceLauncher;

public class QLApp extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.installAppCenter(getApplication(), this);
        try {
            String appId = null;
            appId = getIntent().getStringExtra("APPID");
            if (appId == null) {
                PackageManager pm = getPackageManager();
                ActivityInfo ai = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                appId = bundle.getString("APPID");
                String aType = bundle.getString("ACTTYPE");
                if (aType.equals("SHORT")) {

                    AppInfo aInfo = AlertUtil.findApp(this, appId);

                    // An unknown app ID sets no result, so the caller gets the default cancelled
                    // result when finish runs.
                    if (aInfo != null) {

                        Toast.makeText(getApplicationContext(), "Shortcut added.", Toast.LENGTH_SHORT).show();

                        // Use the app's own icon if it has one, else the main icon.
                        int resId = R.drawable.ai_main;
                        // The first listed app with a matching ID and a real icon resource sets
                        // resId; an app whose getIconRes is -1 keeps ai_main.
                        for (AppInfo i : AlertUtil.getApps(this, true)) {
                            if (appId.equals(i.getAppId())) {
                                if (i.getIconRes() != -1) {
                                    resId = i.getIconRes();
                                    break;
                                }
                            }
                        }
                        Parcelable icon = Intent.ShortcutIconResource
                                .fromContext(this, resId);

                        Intent shortcutIntent = new Intent(this,
                                QLApp.class);
                        shortcutIntent.putExtra("APPID", appId);

                        Intent intent = new Intent();
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, aInfo.getTitle());
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                    return;
                }
            }

            Intent si = new Intent(this, FloatingService.class);
            si.putExtra("APPID", appId);
            ServiceLauncher.startService(this, si);

        } catch (Exception e) {
        }
        finish();
    }
}
