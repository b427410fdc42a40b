/*
 * Runs one action on a view, chosen by mode at construction. Mode 0 looks up InputMethodManager by
 * class from the view's context and asks it to show the soft keyboard for the view with flag 1.
 * Any other mode performs a long click on the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewActionRunnable implements Runnable {
    public final byte mode;
    public final View view;

    public ViewActionRunnable(View view, byte mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: 
                Object systemService = view.getContext().getSystemService(InputMethodManager.class);
                
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                inputMethodManager.showSoftInput(view, 1);

                return;
            default:
                view.performLongClick();
                return;
        }
    }
}
