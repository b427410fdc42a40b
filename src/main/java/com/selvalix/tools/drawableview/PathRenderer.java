package com.selvalix.tools.drawableview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.selvalix.android.flapps.apps.support.SerializablePath;

import java.util.List;

/**
 * Responsible for rendering stored SerializablePath objects onto a Canvas.
 * <p>
 * This class supports rendering all completed paths as well as drawing the
 * currently active (incomplete) path.
 */
public class PathRenderer {

    /**
     * One Paint is shared by all paths, so drawPath must set width and color before every draw.
     */
    private Paint paint;

    public PathRenderer() {
        initPaint();
    }

    /**
     * Draws a single SerializablePath using its color and stroke width.
     *
     * @param canvas Canvas to draw on.
     * @param path   Path to render.
     */
    private void drawPath(Canvas canvas, SerializablePath path) {
        paint.setStrokeWidth(path.getWidth());
        paint.setColor(path.getColor());
        canvas.drawPath(path, paint);
    }

    /**
     * Initializes the default Paint object used for rendering strokes.
     */
    private void initPaint() {
        // Stroke style draws outlines, not fills. Round joins and caps give lines rounded corners
        // and ends.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Renders all provided paths onto the given canvas.
     *
     * @param canvas Canvas to draw on.
     * @param paths  List of SerializablePath objects.
     */
    public void drawPaths(Canvas canvas, List<SerializablePath> paths) {
        for (SerializablePath path : paths) {
            drawPath(canvas, path);
        }
    }

    /**
     * Draws onto the given bitmap in content coordinates without zoom or pan, and returns the same
     * bitmap.
     */
    public Bitmap renderToBitmap(Bitmap existingBitmap, List<SerializablePath> paths) {
        Canvas canvas = new Canvas(existingBitmap);
        this.drawPaths(canvas, paths);
        return existingBitmap;
    }

    /**
     * Draws all stored paths followed by the current in-progress path, if available.
     *
     * @param canvas       Canvas to draw on.
     * @param paths        All finalized paths.
     * @param currentPath  The path currently under construction.
     */
    public void drawAll(Canvas canvas, SerializablePath currentPath, List<SerializablePath> paths) {
        // Finished paths go first so the in-progress stroke appears on top.
        drawPaths(canvas, paths);
        if (currentPath != null) {
            drawPath(canvas, currentPath);
        }
    }
}
