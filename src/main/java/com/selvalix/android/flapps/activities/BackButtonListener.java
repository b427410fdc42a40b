/*
 * Shows the dialog for choosing what an app's back button does, for a short or a long press. Each
 * click builds parallel label and value lists, adding minimize, maximize and go_back only when
 * they apply. Both lists and this object go to BackButtonChoiceListener. That listener reads the
 * prefs, app id, long-press flag and button back from these fields to save the choice and relabel
 * the button.
 */
package com.selvalix.android.flapps.activities;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.List;

class BackButtonListener implements View.OnClickListener {

    final ActivityAppDetail activity;
    final boolean canMinimize;
    final String appId;
    final boolean canMaximize;
    final List<String> bbbSupportedActions;
    /**
     * Picks both the preference key prefix and the button label format used by the choice
     * listener.
     */
    final boolean isLongButton;
    final SharedPreferences prefs;
    /**
     * Button whose text the choice listener rewrites after a selection.
     */
    final AppCompatButton bbb;

    BackButtonListener(ActivityAppDetail activity, boolean canMinimize, String appId, boolean canMaximize, List<String> bbbSupportedActions, boolean isLongButton, SharedPreferences prefs, AppCompatButton bbb) {
        this.activity = activity;
        this.canMinimize = canMinimize;
        this.appId = appId;
        this.canMaximize = canMaximize;
        this.bbbSupportedActions = bbbSupportedActions;
        this.isLongButton = isLongButton;
        this.prefs = prefs;
        this.bbb = bbb;
    }

    @Override
    public void onClick(View v) {

        // The two lists must grow in step: each label's index is the index of its stored value.
        final List<String> values = new ArrayList<>();
        final List<String> labels = new ArrayList<>();

        labels.add(activity.getString(R.string.main_app_bb_do_nothing));
        values.add("nothing");

        labels.add(activity.getString(R.string.main_app_bb_close_app));
        values.add("close");

        if (canMinimize && !appId.equals("actives")) {
            labels.add(activity.getString(R.string.main_app_bb_minimize_app));
            values.add("minimize");
        }

        if (canMaximize) {
            labels.add(activity.getString(R.string.context_maximize));
            values.add("maximize");
        }

        labels.add(activity.getString(R.string.context_border_mini));
        values.add("mini_border");
        labels.add(activity.getString(R.string.context_border_none));
        values.add("none_border");

        // A null supported-actions list counts as one without go_back.
        if (bbbSupportedActions != null && bbbSupportedActions.contains("go_back")) {
            labels.add(activity.getString(R.string.app_browser_back));
            values.add("go_back");
        }

        // Converts the labels to an array for setItems, keeping indexes aligned with values; with
        // minimize, maximize and go_back all absent, index 2 is mini_border.
        String lblStr[] = new String[ labels.size() ];
        for (int i=0; i<labels.size(); i++) {
            lblStr[i] = labels.get(i);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setItems(lblStr, new BackButtonChoiceListener(this, values, labels));
        // The back key can also close the dialog without saving, the same as Cancel.
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.common_cancel, new BackButtonCancelListener(this));
        builder.show();

    }
}
