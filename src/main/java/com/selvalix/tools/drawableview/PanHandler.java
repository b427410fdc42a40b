package com.selvalix.tools.drawableview;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

/**
 * Handles two-finger panning inside the viewport.
 * <p>
 * The visible area is clamped so it never leaves the content bounds.
 * Updates are delivered to the ViewportListener.
 */
public class PanHandler implements GestureForwarder.ScrollListener {

    private final ViewportListener listener;
    private RectF visibleRect = new RectF(); // where we are looking
    private RectF contentRect = new RectF(); // actual content
    private float contentWidth;
    private float contentHeight;

    public PanHandler(ViewportListener listener) {
        this.listener = listener;
    }

    /**
     * Checks if the gesture uses two fingers (required for panning).
     */
    private boolean isTwoPointer(MotionEvent event) {
        return MotionEventCompat.getPointerCount(event) == 2;
    }

    /**
     * Clamps the visible rectangle so panning stays inside content bounds.
     */
    private void clampPan(float left, float bottom) {

        float w = visibleRect.width();
        float h = visibleRect.height();

        left = Math.max(0, Math.min(left, contentRect.width() - w));
        bottom = Math.max(0 + h, Math.min(bottom, + contentRect.height()));

        visibleRect.set(left, bottom - h, left + w, bottom);

        listener.onVisibleRectChanged(visibleRect);
    }

    /**
     * Content rect is the base size times scale, e.g. 800 at scale 2 gives 1600. The base size
     * comes from setContentSize.
     */
    public void scaleContent(float scale) {
        contentRect.right = contentWidth * scale;
        contentRect.bottom = contentHeight * scale;
        listener.onContentRectChanged(contentRect);
    }

    public void setContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentRect.right = width;
        this.contentHeight = height;
        this.contentRect.bottom = height;
        listener.onContentRectChanged(contentRect);
    }

    /**
     * Called on view resize; sets only right and bottom.
     */
    public void setVisibleSize(int w, int h) {
        this.visibleRect.right = w;
        this.visibleRect.bottom = h;
        listener.onVisibleRectChanged(visibleRect);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent event2, float v, float v1) {
        // One-finger drags are left to PathTracker.
        if (isTwoPointer(event2)) {
            float left = visibleRect.left + v;
            float bottom = visibleRect.bottom + v1;
            clampPan(left, bottom);
        }
        return true;
    }

}
