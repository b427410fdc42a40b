package unnamed;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Drags a FloatingBubble with the finger through its position springs. A touch that never moves
 * past the touch slop is left to the click listeners. On release the bubble is thrown with the
 * finger's speed to the nearer side edge, or, let go near the bottom, toward the trash.
 */
public final class BubbleTouchListener implements View.OnTouchListener {
    public final FloatingBubble bubble;
    public final DisplayMetrics displayMetrics;

    public BubbleTouchListener(FloatingBubble bubble, DisplayMetrics displayMetrics) {
        this.bubble = bubble;
        this.displayMetrics = displayMetrics;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        FloatingBubble bubble = this.bubble;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bubble.touchStartX = rawX;
                bubble.touchStartY = rawY;
                bubble.lastRawX = rawX;
                bubble.lastRawY = rawY;
                bubble.dragDeltaX = rawX - bubble.posX;
                bubble.dragDeltaY = rawY - bubble.posY;
                bubble.lastTouchTime = System.currentTimeMillis();
                bubble.isDragging = false;
                bubble.isSnapPending = false;
                bubble.isAtEdge = false;
                if (bubble.velocityTracker != null) {
                    bubble.velocityTracker.recycle();
                }
                bubble.velocityTracker = VelocityTracker.obtain();
                bubble.velocityTracker.addMovement(event);
                // Not consumed, so the tap and long press are still seen.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (bubble.velocityTracker != null) {
                    bubble.velocityTracker.addMovement(event);
                }
                if (!bubble.isDragging
                    && Math.hypot(rawX - bubble.touchStartX, rawY - bubble.touchStartY) > bubble.touchSlop) {
                    bubble.isDragging = true;
                    bubble.springX.setSpringConfig(FloatingBubble.SPRING_SOFT);
                    bubble.springY.setSpringConfig(FloatingBubble.SPRING_SOFT);
                    bubble.bubbleManager.updateTrash();
                }
                bubble.lastRawX = rawX;
                bubble.lastRawY = rawY;
                if (bubble.isDragging) {
                    bubble.springX.setCurrentValue(rawX - bubble.dragDeltaX);
                    bubble.springY.setCurrentValue(rawY - bubble.dragDeltaY);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker tracker = bubble.velocityTracker;
                bubble.velocityTracker = null;
                if (!bubble.isDragging) {
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    return false;
                }
                if (tracker != null) {
                    tracker.addMovement(event);
                    // Pixels per second.
                    tracker.computeCurrentVelocity(1000);
                    bubble.velocityX = tracker.getXVelocity();
                    bubble.velocityY = tracker.getYVelocity();
                    tracker.recycle();
                }
                bubble.isDragging = false;
                float size = bubble.bubbleSize;
                int width = this.displayMetrics.widthPixels;
                int height = this.displayMetrics.heightPixels;
                // Near the bottom means within twice the trash's 80 dp from the bottom edge.
                bubble.isAtEdge = rawY > height - 160.0F * this.displayMetrics.density;
                // The bubble lands where a fifth of a second at the release speed takes it: on
                // the side edge nearer to that point, sticking out by a quarter of its size.
                double landingX = bubble.posX + size / 2.0F + bubble.velocityX * 0.2D;
                double overhang = 0.25D * size;
                double endX = landingX < width / 2.0D ? -overhang : width - size + overhang;
                double endY = Math.max(0.0D, Math.min(height - size, bubble.posY + bubble.velocityY * 0.2D));
                bubble.isSnapPending = true;
                bubble.springX.setVelocity(bubble.velocityX);
                bubble.springY.setVelocity(bubble.velocityY);
                bubble.springX.setEndValue(endX);
                bubble.springY.setEndValue(endY);
                bubble.bubbleManager.updateTrash();
                return true;
            default:
                return false;
        }
    }
}
