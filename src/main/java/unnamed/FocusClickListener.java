package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Kind 1: a click on a browser tab's address field focuses it and brings up the keyboard. */
public final class FocusClickListener implements View.OnClickListener {
    public final byte kind;

    public FocusClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            v.requestFocus();
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
