package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches of a browser tab's web view: a touch gives the web view the focus (a floating window
 * does not pass it on by itself, so fields of the page could not be typed into) and starts with
 * the long-press flag cleared. The touch is then handled by the web view as usual.
 */
public final class WebTouchListener implements View.OnTouchListener {
    public final HolderSource longPress;
    public final WebLongClickListener longClickListener;

    public WebTouchListener(HolderSource longPress, WebLongClickListener longClickListener) {
        this.longPress = longPress;
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.longPress.payload = false;
        }
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
