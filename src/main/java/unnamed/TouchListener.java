package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for several owners; kind picks the owner. Kind 4: a window menu
 * (WindowMenuAdapter) closes on a touch outside it.
 */
public final class TouchListener implements View.OnTouchListener {
    public final byte kind;
    public final Object owner;

    public TouchListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 4: {
                WindowMenuAdapter menu = (WindowMenuAdapter) this.owner;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && menu.shown) {
                    menu.hide();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
