package com.selvalix.tools.drawableview;

/**
 * Handles pinch-to-zoom gestures.
 * <p>
 * The scale factor is clamped to the configured min/max range. Scale
 * changes are delegated to the ScaleListener.
 */
public class ScaleHandler implements ScaleGestures.ScaleListener {

    private final ScaleListener listener;
    private float scale = 1f;
    private float minScale;
    private float maxScale;

    public ScaleHandler(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * Multiplies the scale by each step's factor, then clamps it to [min, max], e.g. 1.5 × 2 = 3
     * becomes 2.5 when max is 2.5.
     */
    @Override
    public boolean onScale(float scaleFactor) {
        this.scale *= scaleFactor;
        this.scale = Math.max(this.minScale,
                Math.min(this.scale, this.maxScale));

        this.listener.onScaleChanged(this.scale);
        return true;
    }

    /**
     * The current scale is not reclamped; the new range applies from the next step.
     */
    public void setScaleRange(float min, float max) {
        this.minScale = min;
        this.maxScale = max;
    }
}
