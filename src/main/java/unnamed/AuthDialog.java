package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvalix.android.flapps.R;

/**
 * A dialog window asking for a login and, with twoInputs, a password (a site's HTTP login). OK
 * closes it and hands the listener a String[] {login, password}, or the login alone; closed
 * without OK, the listener gets null.
 */
public final class AuthDialog extends BaseDialog {
    public String loginHint;
    public String passwordHint;
    public boolean twoInputs;
    public ValueListener listener;
    public View dialogView;
    public boolean answered;

    public AuthDialog(Context context, AppWindow host) {
        super(context, host);
    }

    @Override
    public boolean getIsSettingsButton() {
        return false;
    }

    @Override
    public WindowSettings getSettings() {
        // 260 dp wide, like the other input dialogs.
        return new WindowSettings(260, screenHeightDp(0.4f), true);
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.appd_edit2, null);
        final EditText loginField = (EditText) dialogView.findViewById(R.id.appd_edit_text);
        final EditText passwordField = (EditText) dialogView.findViewById(R.id.appd_edit_url);
        loginField.setHint(loginHint);
        passwordField.setHint(passwordHint);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setVisibility(twoInputs ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.appd_edit_ok).setOnClickListener(v -> {
            answered = true;
            closeWindow();
            if (listener != null) {
                String login = loginField.getText().toString();
                listener.onValue(twoInputs ? new String[]{login, passwordField.getText().toString()} : login);
            }
        });
        return dialogView;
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
