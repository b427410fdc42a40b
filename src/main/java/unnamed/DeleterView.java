package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * The manager of the bubbles minimized windows turn into, and of the trash target shown at the
 * bottom of the screen while a bubble is dragged (a bubble dropped on it closes its window).
 */
public final class DeleterView {
    public static DeleterView instance;

    public final FloatingService service;
    public final WindowManager windowManager;
    public final ArrayList<FloatingBubble> bubbles = new ArrayList<>();
    // Drives the trash: 0 hidden, 0.5 shown, 0.9 a bubble locked onto it (DeleterDragListener).
    public final SpringAnimator trashSpring;
    // Drives fadeView, the dimmed screen behind the trash (ViewAnimationAction kind 1).
    public final SpringAnimator fadeSpring;
    public final View fadeView;
    public final ImageView trashView;
    public final float radius;
    // active: the trash views are on screen; armed: the trash may be released once it shrinks.
    public boolean active;
    public boolean armed;
    public boolean bubblesHidden;

    public DeleterView(FloatingService service) {
        instance = this;
        this.service = service;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.radius = 32.0F * service.getResources().getDisplayMetrics().density;
        this.fadeView = new FrameLayout(service);
        this.fadeView.setBackgroundColor(0x66000000);
        this.trashView = new ImageView(service);
        this.trashView.setBackgroundResource(R.drawable.deleter_trash);
        this.trashSpring = FloatingService.frameScheduler.createSpring();
        this.trashSpring.addListener(new DeleterDragListener(this));
        this.fadeSpring = FloatingService.frameScheduler.createSpring();
        this.fadeSpring.addListener(new ViewAnimationAction((byte) 1, this));
    }

    public final View getView() {
        return this.trashView;
    }

    public final FloatingBubble createBubble(AppWindow app, int x, int y) {
        FloatingBubble bubble = new FloatingBubble(this, this.service, app, FloatingService.frameScheduler, x, y);
        synchronized (this.bubbles) {
            this.bubbles.add(bubble);
        }
        return bubble;
    }

    /**
     * Shows the trash while a bubble is dragged or snapping (trash enabled in the settings), and
     * lets it shrink away otherwise.
     */
    public final void updateTrash() {
        boolean dragging = false;
        synchronized (this.bubbles) {
            for (FloatingBubble bubble : this.bubbles) {
                dragging |= bubble.isDragging || bubble.isSnapPending;
            }
        }
        if (dragging && AppSettings.getInstance().trashEnabled) {
            if (!this.active) {
                this.active = true;
                addTrashViews();
            }
            this.armed = true;
            this.trashSpring.setEndValue(0.5);
            this.fadeSpring.setEndValue(1.0);
        } else if (this.active) {
            this.trashSpring.setEndValue(0.0);
            this.fadeSpring.setEndValue(0.0);
        }
    }

    private void addTrashViews() {
        DisplayMetrics metrics = this.service.getResources().getDisplayMetrics();
        int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
        WindowManager.LayoutParams fadeParams = new WindowManager.LayoutParams(-1, -1, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        int size = (int) (this.radius * 2);
        WindowManager.LayoutParams trashParams = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The trash centre sits 80 dp above the bottom edge, where FloatingBubble aims.
        trashParams.gravity = Gravity.TOP | Gravity.LEFT;
        trashParams.x = metrics.widthPixels / 2 - size / 2;
        trashParams.y = (int) (metrics.heightPixels - metrics.density * 80.0F) - size / 2;
        try {
            this.fadeView.setAlpha(0.0F);
            this.windowManager.addView(this.fadeView, fadeParams);
            this.windowManager.addView(this.trashView, trashParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Takes the trash views off the screen once the trash has shrunk (DeleterDragListener). */
    public final void release() {
        try {
            this.windowManager.removeView(this.trashView);
        } catch (Exception ignored) {
        }
        try {
            this.windowManager.removeView(this.fadeView);
        } catch (Exception ignored) {
        }
    }

    /** After a bubble was dropped on the trash. */
    public final void refresh() {
        updateTrash();
        LauncherOverlay.refreshIfActive();
    }

    /** The service stops: every bubble and the trash leave the screen. */
    public final void hide() {
        for (FloatingBubble bubble : new ArrayList<>(this.bubbles)) {
            bubble.destroy();
        }
        this.active = false;
        this.armed = false;
        release();
    }

    /** Bubbles were switched off: the bubbles go, and each window forgets its bubble. */
    public final void switchMode() {
        hide();
        ActivesPanel.forEachWindow(window -> window.bubble = null);
    }

    public final void hideBubbles() {
        this.bubblesHidden = true;
        setBubblesVisibility(View.GONE);
    }

    public final void showBubbles() {
        this.bubblesHidden = false;
        setBubblesVisibility(View.VISIBLE);
    }

    public final void onAllAppsShown() {
        hideBubbles();
    }

    public final void onAllAppsHidden() {
        showBubbles();
    }

    private void setBubblesVisibility(int visibility) {
        synchronized (this.bubbles) {
            for (FloatingBubble bubble : this.bubbles) {
                bubble.bubbleView.setVisibility(visibility);
            }
        }
    }

    /** A bubble came on screen: while bubbles are hidden (all apps, full screen) it hides too. */
    public static void notifyBubbleShown() {
        DeleterView manager = instance;
        if (manager != null && manager.bubblesHidden) {
            manager.setBubblesVisibility(View.GONE);
        }
    }

    /** Bubbles were switched on: every bubble is laid out again. */
    public static void refreshAll() {
        DeleterView manager = instance;
        if (manager == null) {
            return;
        }
        synchronized (manager.bubbles) {
            for (FloatingBubble bubble : manager.bubbles) {
                bubble.updateLayout();
            }
        }
    }
}
