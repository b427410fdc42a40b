/*
 * Routes touches on a floating window's views to the FloatingWindow that owns them, with kind
 * picking which gestures a given view handles. Kinds 0 and 1 and the default pass outside touches,
 * moves and lifts to the window; kind 0 ends with onTouchEnd(false) and the others with true.
 * Kinds 0 and 2 start a drag on a press. The default kind starts a resize and shows a hint overlay
 * at the window's current bounds.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

public final class WindowTouchListener implements View.OnTouchListener {
    public final byte kind;
    public final FloatingWindow owner;

    public WindowTouchListener(FloatingWindow floatingWindow, byte b) {
        this.kind = b;
        this.owner = floatingWindow;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        byte b = this.kind;
        FloatingWindow floatingWindow = this.owner;
        boolean handled = true;
        // The action codes are MotionEvent constants: 0 down, 1 up, 2 move and 4 outside.
        switch (b) {
            case 0:
                // Each action is checked separately, so at most one branch matches per event. An
                // outside touch refreshes the layout and removes the hint.
                if (event.getAction() == 4) {
                    floatingWindow.refreshLayout();
                    floatingWindow.removeHint();
                }
                if (event.getAction() == 2) {
                    floatingWindow.onTouchMove(event);
                }
                if (event.getAction() == 1) {
                    floatingWindow.onTouchEnd(false);
                }
                // Only a window without a parentWindow reacts to a press. It marks a tap pending
                // and counts taps, then starts a drag unless the window is maximized or locked.
                if (event.getAction() == 0 && floatingWindow.parentWindow == null) {
                    floatingWindow.tapPending = true;
                    // A press within 700 ms of lastTapTime adds to tapCounter, and a later one
                    // resets it to 0: 500 ms gives +1, 800 ms gives 0. lastTapTime itself is not
                    // updated here.
                    if (System.currentTimeMillis() - floatingWindow.lastTapTime < 700L) {
                        floatingWindow.tapCounter++;
                    } else {
                        floatingWindow.tapCounter = 0;
                    }
                    floatingWindow.tapDownX = (int) event.getRawX();
                    floatingWindow.tapDownY = (int) event.getRawY();
                    if (!floatingWindow.maximized) {
                        // A locked window returns true, consuming the press without a drag;
                        // tapPending and the tap count are already updated by then.
                        if (floatingWindow.config.locked) {
                            return handled;
                        }
                        floatingWindow.updateView();
                        floatingWindow.touchDownX = event.getRawX();
                        floatingWindow.touchDownY = event.getRawY();
                        floatingWindow.dragging = true;
                        floatingWindow.resizing = false;
                        floatingWindow.touchMoved = false;
                    }
                }
                // Every path except the locked one returns false, leaving the event to the view's
                // own handling.
                return false;
            // Like kind 0 but without press handling; a lift ends with onTouchEnd(true).
            case 1:
                if (event.getAction() == 4) {
                    floatingWindow.refreshLayout();
                    floatingWindow.removeHint();
                }
                if (event.getAction() == 2) {
                    floatingWindow.onTouchMove(event);
                }
                if (event.getAction() == 1) {
                    floatingWindow.onTouchEnd(true);
                }
                return false;
            // Press handling only, the same as kind 0's; outside touches, moves and lifts are
            // ignored.
            case 2:
                if (event.getAction() == 0 && floatingWindow.parentWindow == null) {
                    floatingWindow.tapPending = true;
                    if (System.currentTimeMillis() - floatingWindow.lastTapTime < 700L) {
                        floatingWindow.tapCounter++;
                    } else {
                        floatingWindow.tapCounter = 0;
                    }
                    floatingWindow.tapDownX = (int) event.getRawX();
                    floatingWindow.tapDownY = (int) event.getRawY();
                    if (!floatingWindow.maximized) {
                        if (floatingWindow.config.locked) {
                            return handled;
                        }
                        floatingWindow.updateView();
                        floatingWindow.touchDownX = event.getRawX();
                        floatingWindow.touchDownY = event.getRawY();
                        floatingWindow.dragging = true;
                        floatingWindow.resizing = false;
                        floatingWindow.touchMoved = false;
                    }
                }
                return false;
            default:
                ViewState2 state = floatingWindow.config;
                if (event.getAction() == 4) {
                    floatingWindow.refreshLayout();
                    floatingWindow.removeHint();
                }
                if (event.getAction() == 2) {
                    floatingWindow.onTouchMove(event);
                }
                if (event.getAction() == 1) {
                    floatingWindow.onTouchEnd(true);
                }
                if (event.getAction() == 0) {
                    // A resize starts only when the window is not maximized, has no parent, is
                    // unlocked and addToWindowManager(true, false) returns true. That call comes
                    // last, so it runs only after the other checks pass.
                    if (!floatingWindow.maximized && floatingWindow.parentWindow == null && !state.locked
                            && floatingWindow.addToWindowManager(true, false)) {
                        floatingWindow.dragging = false;
                        floatingWindow.resizing = false;
                        floatingWindow.touchMoved = false;
                        floatingWindow.touchDownX = event.getRawX();
                        floatingWindow.touchDownY = event.getRawY();
                        // The three flags are cleared before resizing is set, so the window ends
                        // in resize mode with no drag or move recorded.
                        floatingWindow.resizing = true;
                        // The hint view is created and added only once. While it exists, later
                        // presses reuse it without re-adding or resizing it.
                        if (floatingWindow.hintView == null) {
                            floatingWindow.hintView = new TextView(state.context);
                            floatingWindow.hintView.setBackgroundResource(R.drawable.common_window_resize);
                            WindowManager.LayoutParams params = floatingWindow.resizeParams;
                            // 51 is Gravity.TOP | Gravity.LEFT, so x and y place the hint from the
                            // top-left at the window's current position and size.
                            params.gravity = 51;
                            params.x = floatingWindow.posX;
                            params.y = floatingWindow.posY;
                            params.width = floatingWindow.width;
                            params.height = floatingWindow.height;
                            floatingWindow.windowManager.addView(floatingWindow.hintView, params);
                        }
                    }
                } else {
                    // Any press returns true even when no resize starts; other actions return
                    // false.
                    handled = false;
                }
                return handled;
        }
    }
}
