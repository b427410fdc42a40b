package unnamed;

import com.selvalix.tools.drawableview.PaintConfig;

/**
 * The paint window's drawing settings (PaintApp.paintConfig): its fields are set by the window and
 * the stroke buttons, and the drawing view reads them through PaintConfig's getters.
 */
public final class PaintState extends PaintConfig {
    public int strokeColor;
    public float strokeWidth;
    public float minZoom;
    public float maxZoom;
    public int canvasWidth;
    public int canvasHeight;

    @Override
    public int getColor() {
        return strokeColor;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public float getMinScale() {
        return minZoom;
    }

    @Override
    public float getMaxScale() {
        return maxZoom;
    }

    @Override
    public int getWidth() {
        return canvasWidth;
    }

    @Override
    public int getHeight() {
        return canvasHeight;
    }
}
