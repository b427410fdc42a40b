package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The input state of a window's views. State 0, set when the window closes, drops the focus and
 * the soft keyboard the window's views held.
 */
public final class WindowViews {

    public static void setState(View view, int state) {
        if (view == null || state != 0) {
            return;
        }
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
