/*
 * Default overlay that CanvasRenderer installs; it draws nothing, so only the optional border
 * shows.
 */
package com.selvalix.tools.drawableview;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * No op
 */
public class EmptyOverlay implements OverlayDrawer {

    @Override
    public void drawOverlay(Canvas canvas, RectF contentRect, RectF visibleRect, float scale) {
        // NO OP
    }

}
