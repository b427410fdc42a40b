package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * Progress dialog: a spinner beside a message in its own floating window, shown while work runs
 * in the background (MediaSessionHolder.preloadAd shows it while an ad preloads and closes it
 * once the ad is shown, failed or timed out). A custom view, when set, stands in for the message.
 */
public final class ProgressPopup extends BaseDialog {
    public View customView;
    public CharSequence message;
    public View dialogView;
    // Kept for the window's owner; the dialog itself never calls it
    public ActionListener dismissHandler;

    public ProgressPopup(Context context, AppWindow host) {
        super(context, host);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (dialogView != null) {
            ((TextView) dialogView.findViewById(R.id.appd_text)).setText(message);
        }
    }

    @Override
    public WindowSettings getSettings() {
        return new WindowSettings(200, 80, false);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public View getView() {
        if (customView != null) {
            dialogView = customView;
            return dialogView;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_progress, null);
        ((TextView) dialogView.findViewById(R.id.appd_text)).setText(message);
        return dialogView;
    }
}
