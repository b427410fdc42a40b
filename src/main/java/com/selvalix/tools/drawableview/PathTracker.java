package com.selvalix.tools.drawableview;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.selvalix.android.flapps.apps.support.SerializablePath;

/**
 * Tracks touch events and builds SerializablePath objects.
 * <p>
 * This class converts touch coordinates into logical path coordinates using
 * the current scale and content boundaries.
 */
public class PathTracker {

    private SerializablePath currentPath = null;
    private final PathListener listener;
    private PaintConfig config;

    /**
     * Set by a down inside content and cleared by the first move inside it. savePoint therefore
     * runs only for a stroke with no such move.
     */
    private boolean drawing = false;
    private float scale = 1f;
    private RectF visibleRect = new RectF(); // where we are looking
    private RectF contentRect = new RectF(); // actual content

    public PathTracker(PathListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new path at the given position if inside content bounds.
     */
    private void startPath(float x, float y) {
        // A down outside content starts no stroke.
        if (isInsideContent(x, y)) {
            this.drawing = true;
            this.currentPath = new SerializablePath();
            // Without a config the path keeps SerializablePath's own color and width.
            if (this.config != null) {
                this.currentPath.setColor(this.config.getColor());
                this.currentPath.setWidth(this.config.getStrokeWidth());
            }
            this.currentPath.saveMoveTo(x, y);
            this.listener.setCurrentPath(this.currentPath);
        }
    }

    /**
     * Continues the current stroke or finalizes the path if leaving content.
     */
    private void continuePath(float x, float y) {
        // A move that leaves content ends the stroke. Coming back inside starts nothing, since
        // currentPath stays null until the next down.
        if (isInsideContent(x, y)) {
            drawing = false;
            if (this.currentPath != null) {
                this.currentPath.saveLineTo(x, y);
            }
        } else {
            finishPath();
        }
    }

    /**
     * Cancels the current stroke (e.g. second finger added).
     */
    private void cancelPath() {
        // The cancelled stroke is dropped and never passed to addPath.
        this.currentPath = null;
        this.listener.setCurrentPath(null);
    }

    /**
     * Completes the current stroke, adds it to the collection, and clears buffer.
     */
    private void finishPath() {
        if (currentPath != null) {
            if (this.drawing) {
                this.currentPath.savePoint();
                this.drawing = false;
            }
            this.listener.addPath(this.currentPath);
            this.currentPath = null;
            this.listener.setCurrentPath(null);
        }
    }

    /**
     * Checks if the scaled coordinates lie inside the content rectangle.
     */
    private boolean isInsideContent(float x, float y) {
        // x and y are already divided by scale.
        return contentRect.contains(x, y);
    }

    /**
     * Recalculates and updates the logical content rectangle based on current scale.
     */
    public void setContentRect(RectF contentRect) {
        // Only right and bottom are set; left and top stay 0. Values are divided by the current
        // scale, e.g. right 2000 at scale 2 gives 1000.
        this.contentRect.right = contentRect.right / this.scale;
        this.contentRect.bottom = contentRect.bottom / this.scale;
    }

    /**
     * Updates the scale factor used for coordinate translation.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Handles touch events, converting coordinates and controlling path drawing.
     */
    public void onTouchEvent(MotionEvent eventDown) {
        // Screen to content: (x + visible left) / scale, e.g. touch x 100 with left 50 at scale 2
        // gives 75. Only pointer 0 is read.
        float x = (MotionEventCompat.getX(eventDown, 0) + this.visibleRect.left) / this.scale;
        float y = (MotionEventCompat.getY(eventDown, 0) + this.visibleRect.top) / this.scale;
        switch (MotionEventCompat.getActionMasked(eventDown)) {
            case MotionEvent.ACTION_DOWN:
                startPath(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                continuePath(x, y);
                break;
            case MotionEvent.ACTION_UP:
                finishPath();
                break;
            // A second finger cancels the stroke so pinching and panning do not draw.
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelPath();
        }
    }

    /**
     * Updates the currently visible area used for mapping screen to content coordinates.
     */
    public void setVisibleRect(RectF visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void setConfig(PaintConfig config) {
        this.config = config;
    }
}
