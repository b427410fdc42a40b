/*
 * Shows an alert described by a serialized AlertData message stored in the fragment arguments
 * under "Alert". onCreateDialog parses that message into the alert field and builds a platform
 * dialog with either a negative and positive button pair or one neutral button, each listener
 * holding the alert data. onCancel reports the close to AlertUtil with false. onResume dismisses
 * the dialog when AlertUtil.currentAlert is null or carries a different id, so only the alert
 * AlertUtil holds as current stays on screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

public final class AlertDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Set by onCreateDialog and read later by onCancel and onResume, so those two rely on the
     * dialog having been created first.
     */
    public AlertData alert;

    public AlertDialogFragment() {
    }

    public AlertDialogFragment(int i) {
    }

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        int i;
        String str;
        try {
            byte[] byteArray = getArguments().getByteArray("Alert");
            // Parsing happens on every dialog creation, so a recreated fragment rebuilds the alert
            // from its arguments.
            this.alert = (AlertData) ProtoMessage.parse(AlertData.defaultInstance, byteArray);
        } catch (InvalidProtocolException unused) {
        }
        AlertData alertData = this.alert;
        Context activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(alertData.message);
        // With a negative button the dialog gets two buttons; without one, the positive label goes
        // on a single neutral button instead.
        if (alertData.hasNegativeButton()) {
            String g = alertData.negativeLabel;
            // A null or empty label falls back to the platform Cancel string, just as an empty
            // positive label falls back to OK.
            if (TextUtils.isEmpty(g)) {
                i = android.R.string.cancel;
                str = activity.getString(i);
                builder.setNegativeButton(str, new AlertButtonListener(alertData, (byte) 0));
                String h = alertData.positiveLabel;
                if (TextUtils.isEmpty(h)) {
                    i = android.R.string.ok;
                    str = activity.getString(i);
                    builder.setPositiveButton(str, new AlertButtonAction((byte) 4, alertData, activity, false));
                } else {
                    str = h;
                    builder.setPositiveButton(str, new AlertButtonAction((byte) 4, alertData, activity, false));
                }
            } else {
                builder.setNegativeButton(g, new AlertButtonListener(alertData, (byte) 0));
                String h = alertData.positiveLabel;
                if (TextUtils.isEmpty(h)) {
                    i = android.R.string.ok;
                    str = activity.getString(i);
                    builder.setPositiveButton(str, new AlertButtonAction((byte) 4, alertData, activity, false));
                } else {
                    str = h;
                    builder.setPositiveButton(str, new AlertButtonAction((byte) 4, alertData, activity, false));
                }
            }
        } else {
            String h = alertData.positiveLabel;
            if (TextUtils.isEmpty(h)) {
                i = android.R.string.ok;
                str = activity.getString(i);
                builder.setNeutralButton(str, new AlertButtonListener(alertData, (byte) 1));
            } else {
                str = h;
                builder.setNeutralButton(str, new AlertButtonListener(alertData, (byte) 1));
            }
        }
        AlertDialog create = builder.create();
        return create;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        AlertUtil.onAlertClosed(this.alert, false);
    }

    public final void onResume() {
        super.onResume();
        AlertData alertData = this.alert;
        AlertData alertData2 = AlertUtil.currentAlert;
        // Ids are compared rather than object identity, so a freshly parsed copy of the current
        // alert stays open; any other case dismisses it.
        if (alertData2 == null || alertData2.id != alertData.id) {
            dismiss();
        }
    }
}
