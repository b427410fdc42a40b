/*
 * A floating window whose view is a full-size touch view inside a FrameLayout. Building the view
 * reads the display metrics to size two pixel values, starts a Timer that fires every 15 ms, and
 * attaches a touch listener. The context menu offers one item, id 99, whose check mark mirrors
 * state 0; choosing it sets the state back to 0. destroy cancels the timer.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selvalix.android.flapps.R;

import java.util.Timer;

public final class BrowserBubbleView extends AppWindow {

    public MenuItem4 backItem;
    public boolean dragging;
    public Timer timer;
    public byte gestureMode;
    public BubbleTouchView touchView;
    public byte state;
    public float touchStartX;
    public float touchStartY;
    public float sizeSmall;
    public float sizeLarge;
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override // unnamed.AppWindow
    public final void destroy() {
        // If getView never ran, the timer is null and cancel throws; the empty catch absorbs that
        // so destroy still returns normally.
        try {
            this.timer.cancel();
            this.timer = null;
        } catch (Exception ex) {
        }
    }

    @Override // unnamed.AppWindow
    public final WindowMenuAdapter getContextMenu() {
        WindowMenuAdapter windowMenuAdapter = new WindowMenuAdapter(getContext(), this, true);
        MenuItem4 menuItem4 = new MenuItem4(14, getContext().getString(R.string.app_browser_back));
        menuItem4.id = 99;
        // The check mark reflects the current state when the menu is built; setState keeps it in
        // step afterwards.
        menuItem4.checked = this.state == 0;
        this.backItem = menuItem4;
        menuItem4.menu = windowMenuAdapter;
        windowMenuAdapter.items.add(menuItem4);
        windowMenuAdapter.buildItems();
        return windowMenuAdapter;
    }

    @Override // unnamed.AppWindow
    public final WindowSettings getSettings() {
        return new WindowSettings(220, 220, true);
    }

    @Override // unnamed.AppWindow
    public final View getView() {
        ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getMetrics(this.displayMetrics);
        // Both sizes scale with density: at a density of 2.0 sizeLarge is 48 px and sizeSmall is
        // 28 px.
        this.sizeLarge = this.displayMetrics.density * 24.0f;
        this.sizeSmall = this.displayMetrics.density * 14.0f;
        this.touchView = new BubbleTouchView(this, getContext());
        this.timer = new Timer();
        // The first run is after 15 ms, then one every 15 ms until destroy cancels the timer.
        this.timer.schedule(new CallbackTask((byte) 12, this), 15L, 15L);
        this.touchView.setOnTouchListener(new TouchListener((byte) 1, this));
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(this.touchView, new FrameLayout.LayoutParams(-1, -1));
        // At this point backItem may still be null, because getContextMenu has not run yet;
        // setState handles that case.
        setState(0);
        return frameLayout;
    }

    @Override // unnamed.AppWindow
    public final void processContextMenu(MenuItem4 menuItem4) {
        switch (menuItem4.id) {
            case 99:
                setState(0);
                break;
        }
    }

    /**
     * Does nothing before getView has created touchView; otherwise the redraw task runs on the
     * view's UI thread.
     */
    public final void postRedraw() {
        if (this.touchView == null) {
            return;
        }
        this.touchView.post(new BridgeTask((byte) 28, this));
    }

    /**
     * Stores the state narrowed to a byte and updates backItem's check mark when the menu exists;
     * only state 0 shows it checked.
     */
    public final void setState(int i) {
        if (this.backItem != null) {
            if (i == 0) {
                this.backItem.checked = true;
            } else {
                this.backItem.checked = false;
            }
        }
        this.state = (byte) i;
    }
}
