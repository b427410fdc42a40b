/*
 * Static helper that passes the touch-modal flag on to the given PopupWindow.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupTouchModal {
    public static void setTouchModal(PopupWindow popupWindow, boolean touchModal) {
        popupWindow.setTouchModal(touchModal);
    }
}
