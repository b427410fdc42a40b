/*
 * Holds a window manager, an image view, a bitmap and two callbacks, and schedules three runnables
 * on an anchor view's queue: the first after the stored delay, the others 200 ms and 400 ms after
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class ScreenshotOverlay {

    public final WindowManager windowManager;
    public ImageView imageView;
    public Bitmap snapshot;
    public Function0 onShown;
    public Function0 onHidden;

    public final short delayMillis;

    public ScreenshotOverlay(WindowManager windowManager, long hideDelayMillis) {

        windowManager.getClass();
        this.windowManager = windowManager;
        // Narrowed to a short, so only delays up to 32767 keep their value; 40000 is stored as
        // -25536.
        this.delayMillis = (short) hideDelayMillis;
    }

    public final void showOverlay(View anchorView, WindowManager.LayoutParams layoutParams) {
        final long delay = delayMillis;

        layoutParams.getClass();
        // A null anchor returns without scheduling anything; null layoutParams has already thrown
        // at the check above.
        if (anchorView == null) {
            return;
        }

        try {
            anchorView.postDelayed(new DispatchTask(this, anchorView, layoutParams, (byte) 8), 0L + delay);
            OverlayRunnable step = new OverlayRunnable(this, (byte) 0);
            anchorView.postDelayed(step, 200L + delay);
            anchorView.postDelayed(new SwitchRunnable(this, anchorView, (byte) 18), delay + 400L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
