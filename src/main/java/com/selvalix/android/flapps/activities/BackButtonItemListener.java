/*
 * Handles a pick from the back-button action list: it saves the chosen action under a per-app key,
 * relabels the button and has the activity refresh its settings.
 */
package com.selvalix.android.flapps.activities;

import android.content.DialogInterface;

import com.selvalix.android.flapps.R;

import java.util.List;

class BackButtonItemListener implements DialogInterface.OnClickListener {
    final BackButtonListener parent;
    final List actions;
    final List labels;

    BackButtonItemListener(BackButtonListener parent, List actions, List labels) {
        this.parent = parent;
        this.actions = actions;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Long and short presses use separate key prefixes, so each app stores one action per
        // press type.
        String prefix = parent.isLongButton ? "ALLAPPS_BACKBUTTONL_" : "ALLAPPS_BACKBUTTON_";
        // The index `which` is used for both lists, so actions and labels must line up.
        parent.prefs.edit().putString(prefix + parent.appId, (String) actions.get(which)).commit();
        parent.bbb.setText(
                parent.activity.getString(
                        parent.isLongButton ? R.string.main_app_back_button_long : R.string.main_app_back_button,
                        labels.get(which)
                )
        );
        parent.activity.refreshSettings();
    }
}
