package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

/**
 * A dialog window asking yes or no about message, its buttons labelled confirmText and cancelText.
 * The listener gets "yes" or "no"; closed without an answer it gets null.
 */
public final class ConfirmDialog extends BaseDialog {
    public final byte mode;
    public String message;
    public String confirmText;
    public String cancelText;
    public ValueListener listener;
    public View dialogView;
    public boolean answered;

    public ConfirmDialog(Context context, AppWindow host, byte mode) {
        super(context, host);
        this.mode = mode;
    }

    @Override
    public boolean getIsClose() {
        return true;
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // As the message dialog: 200 dp wide and the screen height in dp.
        return new WindowSettings(200, (int) (metrics.heightPixels / metrics.density), false);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_delete, null);
        ((TextView) dialogView.findViewById(R.id.appd_text)).setText(message);
        Button yes = (Button) dialogView.findViewById(R.id.appd_yes);
        Button no = (Button) dialogView.findViewById(R.id.appd_no);
        if (confirmText != null) {
            yes.setText(confirmText);
        }
        if (cancelText != null) {
            no.setText(cancelText);
        }
        yes.setOnClickListener(v -> answer("yes"));
        no.setOnClickListener(v -> answer("no"));
        return dialogView;
    }

    public void answer(String value) {
        answered = true;
        closeWindow();
        if (listener != null) {
            listener.onValue(value);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!answered && listener != null) {
            listener.onValue(null);
        }
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
