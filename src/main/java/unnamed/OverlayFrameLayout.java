/*
 * Content frame whose key and touch handling go through a WindowDelegate. Key events reach the
 * delegate first, and a press landing outside the view closes panel 0. Background resources are
 * loaded through StorageUtils.getDrawableCompat.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class OverlayFrameLayout extends ContentFrameLayout {

    public final WindowDelegate delegate;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.handleKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN; only presses are tested, so moves and releases pass straight
        // through.
        if (event.getAction() == 0) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // A 5-pixel margin counts as inside: on a 100-pixel-wide view, x = 104 is handled
            // normally while x = 106 closes the panel.
            if (x >= -5 && y >= -5) {
                if (x <= this.getWidth() + 5) {
                    if (y <= this.getHeight() + 5) {
                        return super.onInterceptTouchEvent(event);
                    }
                }
            }

            // a touch outside the bounds closes the panel
            WindowDelegate delegate = this.delegate;
            delegate.closePanel(delegate.getPanel(0), true);
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public final void setBackgroundResource(int resId) {
        Drawable drawable = StorageUtils.getDrawableCompat(this.getContext(), resId);
        this.setBackgroundDrawable(drawable);
    }

    public OverlayFrameLayout(WindowDelegate delegate, ThemedContext context) {
        super(context, (AttributeSet)null);
        this.delegate = delegate;
    }




}
