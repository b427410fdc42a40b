/*
 * Serializable holder of drawing settings with plain getters and setters and no checks.
 * DrawableView.setConfig reads the size, scale range and border flag from it, and PathTracker
 * copies color and stroke width into each new stroke. Fields left unset stay 0 or false.
 */
package com.selvalix.tools.drawableview;

import java.io.Serializable;

public class PaintConfig implements Serializable {
    private int width;
    private int height;
    /**
     * ScaleHandler clamps zoom into minScale..maxScale; left at 0 and 0, every pinch sets the
     * scale to 0, and if minScale exceeds maxScale the result is always minScale.
     */
    private float minScale;
    private float maxScale;
    private int color;
    private float strokeWidth;
    /**
     * When true, CanvasRenderer outlines the content rect with a 2-pixel stroke.
     */
    private boolean borderEnabled;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public int getColor() {
        return color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
