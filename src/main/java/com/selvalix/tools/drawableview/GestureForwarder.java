/*
 * Adapts GestureDetector callbacks to one scroll callback. Scroll distances reach the target
 * unchanged, taps and long presses do nothing, and flings report false.
 */
package com.selvalix.tools.drawableview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards only scroll gestures to a ScrollListener.
 */
public final class GestureForwarder implements GestureDetector.OnGestureListener {

    private ScrollListener target;

    public GestureForwarder(ScrollListener target) {
        this.target = target;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true reports the down event as handled.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // v and v1 are the x and y distances moved since the last scroll event; PanHandler adds
        // them to the visible rect.
        return target.onScroll(motionEvent, motionEvent1, v, v1);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Flings are not forwarded, so panning stops when the fingers lift.
        return false;
    }

    /**
     * Package-private; PanHandler implements it.
     */
    interface ScrollListener {
        boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1);
    }
}
