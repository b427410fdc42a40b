package com.selvalix.tools.drawableview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws a static overlay over the content sheet.
 * <p>
 * This may be used for the background of a drawing.
 */
public interface OverlayDrawer {
    /**
     * Called first in each draw, before the canvas is translated and scaled.
     */
    void drawOverlay(Canvas canvas, RectF contentRect, RectF visibleRect, float scale);
}
