/*
 * Shows a text message in a small dialog with a single OK button. show first offers the message to
 * hidden windows through MessageOffer and opens a new dialog only if the flag is still false
 * afterwards. The dialog's height is the screen height in density-independent units, and it
 * reports null to its listener when destroyed.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

public final class MessageDialog extends BaseDialog {
    public String tag;
    public CharSequence message;
    public View dialogView;
    // Told when the window closes; the dialog has no answer, so it gets null
    public ValueListener listener;


    public MessageDialog(Context context, AppWindow host) {
        super(context, host);
        tag = null;
        message = null;
        dialogView = null;
    }

    public static void show(Context context, AppWindow host, String tag, String text) {

        try {
            final Counter2 flag = new Counter2(false);
            // Each hidden window is visited with a MessageOffer holding the tag, the text and the
            // shared flag; the dialog is built only if the flag is still false after the walk.
            ActivesPanel.forEachHiddenWindow(new MessageOffer(tag, text, flag));

            if (!flag.get()) {
                MessageDialog messageDialog = new MessageDialog(context, host);
                // The caller's tag becomes the title, while the tag field itself is set to a fixed
                // value.
                messageDialog.setTitle(tag);
                messageDialog.message = text;
                messageDialog.tag = "fso";
                messageDialog.listener = new DialogListener((byte) 5);
                messageDialog.show();
            }
        }
        catch (Exception e) {
            // Any failure while showing is logged and swallowed, so callers never see an
            // exception.
            FaLog.warn("Cannot show dialog.", e);
        }
    }

    @Override
    public boolean getIsClose() {
        return true;
    }

    @Override
    public WindowSettings getSettings() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // The height is the display height in density-independent units; for example, 1920 pixels
        // at density 3.0 gives 640.
        WindowSettings ws = new WindowSettings(200, (int) (metrics.heightPixels / metrics.density), false);
        return ws;

    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public View getView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialogView = inflater.inflate(R.layout.appd_alert, null);

        TextView textView = (TextView) dialogView.findViewById(R.id.appd_text);
        View buttonOk = (View) dialogView.findViewById(R.id.appd_ok);

        textView.setText(message);

        buttonOk.setOnClickListener(new CancelClickListener((byte) 13, this));

        return dialogView;
    }

    @Override
    public void destroy() {
        // The listener is called after the base cleanup, and only if one was set.
        super.destroy();
        if (listener != null) {
            listener.onValue(null);
        }
    }

    @Override
    public int additionalResizing() {
        // Needs getView to have run first, because dialogView is null until then.
        View body = dialogView.findViewById(R.id.appd_body);
        return body.getHeight();
    }

    /**
     * The int argument is ignored, and tag, message and dialogView keep the null defaults that the
     * other constructor sets explicitly.
     */
    public MessageDialog(Context context, AppWindow host, int i) {
        super(context, host);
    }
}
