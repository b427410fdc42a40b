package com.selvalix.tools.drawableview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Renders the visible "content sheet" of the drawing area.
 * <p>
 * The content rect represents the logical drawing surface, while a specific
 * region of it is visible through the viewport. Optionally draws a border.
 */
public class CanvasRenderer {
    private OverlayDrawer overlay;
    private float scale = 1f;
    /**
     * These rects are the same instances PanHandler changes, so later pans and zooms are seen in
     * place.
     */
    private RectF visibleRect = new RectF(); // where we are looking
    private RectF contentRect = new RectF(); // actual content
    private Paint borderPaint;
    private boolean borderEnabled;

    public CanvasRenderer() {
        this.initBorderPaint();
        this.initOverlay();
    }

    private void initOverlay() {
        this.overlay = new EmptyOverlay();
    }

    private void initBorderPaint() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Updates the size of the content sheet.
     */
    public void setContentRect(RectF contentRect) {
        this.contentRect = contentRect;
    }

    /**
     * Draws the overlay and the optional border onto the given canvas.
     * <p>
     * Afterwards offsets the canvas by the current visible area and applies
     * zoom scaling for the drawing that follows.
     */
    public void draw(Canvas canvas) {
        // Overlay and border are drawn before the canvas transform below.
        this.overlay.drawOverlay(canvas, this.contentRect, this.visibleRect, this.scale);
        if (this.borderEnabled) {
            canvas.drawRect(this.contentRect, this.borderPaint);
        }
        // Translate, then scale: a content point p lands at p*scale - visibleRect.left, e.g. x 100
        // at scale 2 with left 50 shows at 150.
        canvas.translate(-visibleRect.left, -visibleRect.top);
        canvas.scale(this.scale, this.scale);
    }

    /**
     * sets the current scale of the visible window. Used to scale the content sheet
     * as necessary for rendering.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * updates the visibleRect with the currently included content area.
     */
    public void setVisibleRect(RectF visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void applyConfig(PaintConfig config) {
        // The border stays off until this runs.
        this.borderEnabled = config.isBorderEnabled();
    }
}
