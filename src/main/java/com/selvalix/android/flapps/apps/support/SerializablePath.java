package com.selvalix.android.flapps.apps.support;

import android.graphics.Color;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One stroke of a paint drawing. Its points, colour and width are what gets saved; after reading
 * a saved stroke back, loadPathPointsAsQuadTo() rebuilds the drawable path from the points.
 */
public class SerializablePath extends Path implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ArrayList<float[]> pathPoints = new ArrayList<>();
    private int color = Color.BLACK;
    private float width = 10f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void saveMoveTo(float x, float y) {
        pathPoints.add(new float[]{x, y});
        moveTo(x, y);
    }

    public void saveLineTo(float x, float y) {
        pathPoints.add(new float[]{x, y});
        lineTo(x, y);
    }

    /**
     * A stroke that never moved: a short line at its last point, so it shows as a dot.
     */
    public void savePoint() {
        if (pathPoints.isEmpty()) {
            return;
        }
        float[] last = pathPoints.get(pathPoints.size() - 1);
        saveLineTo(last[0] + 1, last[1]);
    }

    /**
     * Draws the points again, joined by curves through the middles of the segments.
     */
    public void loadPathPointsAsQuadTo() {
        reset();
        if (pathPoints.isEmpty()) {
            return;
        }
        float[] prev = pathPoints.get(0);
        moveTo(prev[0], prev[1]);
        for (int i = 1; i < pathPoints.size(); i++) {
            float[] point = pathPoints.get(i);
            quadTo(prev[0], prev[1], (prev[0] + point[0]) / 2, (prev[1] + point[1]) / 2);
            prev = point;
        }
        lineTo(prev[0], prev[1]);
    }
}
