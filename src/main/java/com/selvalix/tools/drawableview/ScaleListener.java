package com.selvalix.tools.drawableview;

/**
 * Receives zoom/scale changes during pinch gestures.
 */
public interface ScaleListener {
    /**
     * Receives the clamped absolute scale, not the per-step factor.
     */
    void onScaleChanged(float newScale);
}
