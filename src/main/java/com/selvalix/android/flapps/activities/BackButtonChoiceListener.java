/*
 * Saves the item picked in the back-button dialog. The values and labels lists are parallel, so
 * the clicked index picks both the stored value and the text shown on the button.
 */
package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;

import com.selvalix.android.flapps.R;

import java.util.List;

class BackButtonChoiceListener implements DialogInterface.OnClickListener {

    final BackButtonListener activity;
    final List<String> values;
    final List<String> labels;

    BackButtonChoiceListener(BackButtonListener activity, List<String> values, List<String> labels) {
        this.activity = activity;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key prefix depends on the long-press flag, so each app id keeps separate short and
        // long settings; commit writes synchronously before the button and settings are updated
        // below.
        activity.prefs.edit().putString((activity.isLongButton ?"ALLAPPS_BACKBUTTONL_":"ALLAPPS_BACKBUTTON_")+activity.appId, values.get(which)).commit();
        activity.bbb.setText(activity.activity.getString(activity.isLongButton ?R.string.main_app_back_button_long:R.string.main_app_back_button, labels.get(which)));
        // Runs after the write, so the refresh reads the newly saved value.
        activity.activity.refreshSettings();
    }
}
