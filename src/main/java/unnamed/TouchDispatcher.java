package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selvalix.android.flapps.R;

/**
 * One touch listener for all parts of a window's old root view while FloatingWindow rebuilds it:
 * the resize grip resizes, the headers and the body drag, as WindowTouchListener does on the new
 * view.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final WindowTouchListener body;
    public final WindowTouchListener header;
    public final WindowTouchListener resize;

    public TouchDispatcher(FloatingWindow window) {
        this.body = new WindowTouchListener(window, (byte) 1);
        this.header = new WindowTouchListener(window, (byte) 2);
        this.resize = new WindowTouchListener(window, (byte) 3);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.window_resize) {
            return this.resize.onTouch(view, event);
        }
        if (id == R.id.window_header || id == R.id.window_header_min) {
            return this.header.onTouch(view, event);
        }
        return this.body.onTouch(view, event);
    }
}
