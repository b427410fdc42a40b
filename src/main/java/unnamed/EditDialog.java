package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvalix.android.flapps.R;

/**
 * A dialog window asking for a title and an address (a bookmark, a stream, a web app). OK closes
 * the dialog and hands both texts to the listener as a String[] {title, address}.
 */
public final class EditDialog extends BaseDialog {
    public ValueListener listener;
    public View dialogView;
    /** The texts the two fields start from; null leaves a field empty. */
    public String titleText;
    public String urlText;
    /** The hints of the two fields; null keeps none. */
    public String titleHint;
    public String urlHint;

    public EditDialog(Context context, AppWindow host) {
        super(context, host);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // 260 dp wide, like the list dialog, and as high as its content.
        return new WindowSettings(260, screenHeightDp(0.4f), true);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_edit2, null);
        final EditText titleField = (EditText) dialogView.findViewById(R.id.appd_edit_text);
        final EditText urlField = (EditText) dialogView.findViewById(R.id.appd_edit_url);
        titleField.setText(titleText);
        titleField.setHint(titleHint);
        urlField.setText(urlText);
        urlField.setHint(urlHint);
        dialogView.findViewById(R.id.appd_edit_ok).setOnClickListener(v -> {
            closeWindow();
            if (listener != null) {
                listener.onValue(new String[]{titleField.getText().toString(), urlField.getText().toString()});
            }
        });
        return dialogView;
    }

    @Override
    public int additionalResizing() {
        // getView must have run first, since dialogView is null before that.
        return dialogView.findViewById(R.id.appd_body).getHeight();
    }
}
