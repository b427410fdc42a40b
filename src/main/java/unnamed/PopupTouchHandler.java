/*
 * Turns a drag that starts on a view into touch input for a popup. Outside forwarding, a down
 * event posts the tap and long-press tasks. A move beyond the view's bounds plus the touch slop
 * asks onLongPress whether to start forwarding, and once it does, the view gets a cancel event.
 * While forwarding, each event is mapped into the popup content's coordinates and handed to it
 * until the content stops accepting events or the gesture ends.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupTouchHandler implements View.OnTouchListener, View.OnAttachStateChangeListener {

    public final View targetView;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * Slop distance in pixels, scaled for the view's display, allowed outside the view before a
     * move counts as leaving it.
     */
    public final float touchSlop;

    public final int[] location = new int[2];
    public TouchRunnable tapRunnable;
    public TouchRunnable longPressRunnable;
    /**
     * Pointer id captured on the down event; the move check and forwarded events follow only this
     * pointer, and -1 marks none.
     */
    public int activePointerId;
    public boolean forwarding;

    public PopupTouchHandler(View view) {
        this.targetView = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // Midpoint of the tap and long-press timeouts; for example, 100 ms and 400 ms give 250 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public abstract PopupHost getPopup();

    public final void cancelPendingTasks() {
        TouchRunnable longPress = this.longPressRunnable;
        View view = this.targetView;
        if (longPress != null) {
            view.removeCallbacks(longPress);
        }
        TouchRunnable tap = this.tapRunnable;
        if (tap != null) {
            view.removeCallbacks(tap);
        }
    }

    /**
     * Both branches return true; the popup is dismissed only when it exists and is showing.
     */
    public boolean dismissPopup() {
        PopupHost popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return true;
        }
        popup.dismiss();
        return true;
    }

    public abstract boolean onLongPress();

    public final void onViewAttachedToWindow(View view) {}

    /**
     * Ends any forwarding and drops the pending tap task once the view leaves its window.
     */
    public final void onViewDetachedFromWindow(View view) {
        this.forwarding = false;
        this.activePointerId = -1;
        TouchRunnable tap = this.tapRunnable;
        if (tap != null) {
            this.targetView.removeCallbacks(tap);
        }
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        boolean wasForwarding = this.forwarding;
        View view3 = this.targetView;
        if (wasForwarding) {
            // Forward the event to the popup's content while it is showing.
            boolean consumed = false;
            PopupHost popup = getPopup();
            if (popup != null && popup.isShowing()) {
                ScrollView2 popupContentView = popup.getContentView();
                if (popupContentView != null && popupContentView.isShown()) {
                    // The copy is shifted by the target view's screen position and back by the
                    // content's; with the view at (100, 200) and the content at (50, 300), a touch
                    // at (10, 10) becomes (60, -90).
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] iArr = this.location;
                    view3.getLocationOnScreen(iArr);
                    obtainNoHistory.offsetLocation((float) iArr[0], (float) iArr[1]);
                    popupContentView.getLocationOnScreen(iArr);
                    obtainNoHistory.offsetLocation((float) (-iArr[0]), (float) (-iArr[1]));
                    boolean b = popupContentView.onForwardedEvent(obtainNoHistory, this.activePointerId);
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // An up (1) or cancel (3) ends forwarding even when the content accepted it.
                    consumed = b && actionMasked != 1 && actionMasked != 3;
                }
            }
            // Because dismissPopup returns true, this reduces to consumed, and when consumed is
            // false any showing popup has just been dismissed.
            z = consumed || !dismissPopup();
        } else {
            z = false;
            if (view3.isEnabled()) {
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        this.activePointerId = motionEvent.getPointerId(0);
                        TouchRunnable tap = this.tapRunnable;
                        if (tap == null) {
                            tap = new TouchRunnable(this, (byte) 0);
                            this.tapRunnable = tap;
                        }
                        view3.postDelayed(tap, (long) this.tapTimeout);
                        TouchRunnable longPress = this.longPressRunnable;
                        if (longPress == null) {
                            longPress = new TouchRunnable(this, (byte) 1);
                            this.longPressRunnable = longPress;
                        }
                        view3.postDelayed(longPress, (long) this.longPressTimeout);
                        break;
                    case 1:
                        cancelPendingTasks();
                        break;
                    case 2:
                        int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        if (findPointerIndex >= 0) {
                            float x = motionEvent.getX(findPointerIndex);
                            float y = motionEvent.getY(findPointerIndex);
                            float f2 = this.touchSlop;
                            // Only a move beyond the bounds, widened by touchSlop on every side,
                            // triggers this; a point at x = -f2 still counts as inside.
                            if (!(x >= (-f2) && y >= (-f2) && x < (((float) (view3.getRight() - view3.getLeft())) + f2) && y < (((float) (view3.getBottom() - view3.getTop())) + f2))) {
                                cancelPendingTasks();
                                // Keeps the parent from intercepting the rest of the gesture
                                // before the popup may take it over.
                                view3.getParent().requestDisallowInterceptTouchEvent(true);
                                z = onLongPress();
                            }
                        }
                        break;
                    case 3:
                        cancelPendingTasks();
                        break;
                }
            }
            if (z) {
                // Cancel the view's own touch handling once forwarding starts.
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view3.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        this.forwarding = z;
        // The event that ends forwarding is still reported as consumed, because wasForwarding was
        // true.
        return z || wasForwarding;
    }
}
