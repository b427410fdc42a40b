/*
 * Passes the scale factor of each pinch step to a ScaleListener, which decides whether the step is
 * consumed.
 */
package com.selvalix.tools.drawableview;

import android.view.ScaleGestureDetector;

/**
 * Forwards each pinch step's scale factor to a ScaleListener.
 */
public final class ScaleGestures implements ScaleGestureDetector.OnScaleGestureListener {

    private ScaleListener target;

    public ScaleGestures(ScaleListener target) {
        this.target = target;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The listener's return value tells the detector whether the step was consumed.
        return target.onScale(detector.getScaleFactor());
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepts every pinch, so each step reaches onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public interface ScaleListener {
        boolean onScale(float scaleFactor);
    }
}
