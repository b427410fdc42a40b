package com.selvalix.tools.drawableview;

import android.graphics.RectF;

/**
 * Receives updates about the viewport and content dimensions.
 * <p>
 * Implementations are notified whenever the visible area or the content
 * rectangle changes, e.g. due to panning or zooming.
 */
public interface ViewportListener {
    /**
     * Receives PanHandler's own rect instance, which changes in place on later updates.
     */
    void onVisibleRectChanged(RectF rectF);

    void onContentRectChanged(RectF rectF);
}
