/*
 * A zoomable, pannable drawing view that records finger strokes as SerializablePath objects, draws
 * them, and saves or loads them as Java-serialized bytes. Touches go to a pinch detector, a
 * two-finger pan handler and a stroke tracker. These report back through the listener callbacks
 * here, which pass scale, visible rect and content rect on to the tracker and the CanvasRenderer
 * so all map coordinates alike. setConfig supplies the canvas size, which strokes and bitmap
 * export depend on. Saved data is an int count followed by that many path objects, read back
 * through a stream that only resolves certain class names.
 */
package com.selvalix.tools.drawableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import unnamed.FloatingWindow;
import com.selvalix.android.flapps.apps.support.SerializablePath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class DrawableView extends View implements View.OnTouchListener , ViewportListener, PathListener, ScaleListener {

    // --- Configuration ------------------------------------------------------
    // Content area (fixed logical size)
    private int canvasWidth;
    /**
     * Both canvas sizes come only from setConfig and stay 0 until it is called, leaving the
     * content rect empty so no stroke can start.
     */
    private int canvasHeight;


    /** Version of the drawing format PaintApp reads (a count, then the paths). */
    public static final int VERSION = 1;

    // --- Content -----------------------------------------------------------
    public final ArrayList<SerializablePath> paths = new ArrayList<>();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    // Border
    private CanvasRenderer overlayRenderer;
    private PathTracker pathTracker;
    private PanHandler panHandler;
    private ScaleHandler scaleHandler;
    private PathRenderer pathRenderer;
    /**
     * Stroke in progress, set by PathTracker; it is drawn after the stored paths but joins paths
     * only through addPath.
     */
    private SerializablePath currentPath;

    /**
     * When set and not focused, touches only bring the window forward instead of drawing.
     */
    private FloatingWindow window = null;


    // --- Construction ---------------------------------------------------------
    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onScaleChanged(float scale) {
        this.panHandler.scaleContent(scale);
        this.pathTracker.setScale(scale);
        this.overlayRenderer.setScale(scale);
    }

    @Override
    public void addPath(SerializablePath newPath) {
        // Receives each finished stroke; undo removes the most recently added one.
        this.paths.add(newPath);
    }

    @Override
    public void onVisibleRectChanged(RectF rectF) {
        // The rect from PanHandler is kept by reference in both receivers, so PanHandler's later
        // in-place updates reach them too.
        this.pathTracker.setVisibleRect(rectF);
        this.overlayRenderer.setVisibleRect(rectF);
    }

    @Override
    public void setCurrentPath(SerializablePath path) {
        this.currentPath = path;
    }

    @Override
    public void onContentRectChanged(RectF rectF) {
        this.pathTracker.setContentRect(rectF);
        this.overlayRenderer.setContentRect(rectF);
    }

    /**
     * Clear current drawing.
     */
    public void clear() {
        paths.clear();
        invalidate();
    }

    public void init() {

        panHandler = new PanHandler(this);
        // Each detector wraps a handler, and the handlers call back into this view, so they are
        // built here before any touch arrives.
        gestureDetector = new GestureDetector(getContext(), new GestureForwarder(panHandler));

        scaleHandler = new ScaleHandler(this);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestures(scaleHandler));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Quick scale (zooming by double-tap and drag) is turned off where the API offers the
            // switch, so that gesture cannot zoom.
            scaleDetector.setQuickScaleEnabled(false);
        }

        pathTracker = new PathTracker(this);

        pathRenderer = new PathRenderer();

        // Overlay (border)
        overlayRenderer = new CanvasRenderer();

        // The view feeds its own touches to onTouch.
        setOnTouchListener(this);
    }

    // --- Path persistence -----------------------------------------------------

    public static class SerializablePathInputStream extends ObjectInputStream {

        public SerializablePathInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
            // Descriptors naming com.selvalix.android.flapps.app37_paint.SerializablePath are read as
            // the current SerializablePath class.
            ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
            String className = resultClassDescriptor.getName();
            if (className.equals("com.selvalix.android.flapps.app37_paint.SerializablePath")) {
                resultClassDescriptor = ObjectStreamClass.lookup(SerializablePath.class);
            }
            return resultClassDescriptor;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // Classes are checked by name before they are loaded, and any name not allowed aborts
            // the read.
            if (!isAllowedClassName(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "Unexpected class in drawing data");
            }
            return super.resolveClass(desc);
        }

        @Override
        protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
            // Dynamic proxy classes are always refused.
            throw new InvalidClassException("Unexpected proxy class in drawing data");
        }

        /**
         * Leading '[' marks are stripped; a one-character remainder is a primitive array such as
         * "[I" or "[[F" and passes. "[Ljava.util.ArrayList;" is reduced to "java.util.ArrayList"
         * before the package test.
         */
        private static boolean isAllowedClassName(String name) {
            String element = name;
            boolean isArray = false;
            while (element.startsWith("[")) {
                element = element.substring(1);
                isArray = true;
            }
            if (isArray) {
                if (element.length() == 1) {
                    return true;
                }
                if (element.startsWith("L") && element.endsWith(";")) {
                    element = element.substring(1, element.length() - 1);
                }
            }
            String pathName = SerializablePath.class.getName();
            // The prefix keeps its trailing dot, e.g. "com.selvalix.android.flapps.apps.support.",
            // so subpackages of SerializablePath's package also pass.
            String pathPackage = pathName.substring(0, pathName.lastIndexOf('.') + 1);
            return element.startsWith(pathPackage)
                    || element.startsWith("java.lang.")
                    || element.startsWith("java.util.");
        }

    }

    public boolean readPaths(InputStream is) {
        ObjectInput input = null;
        boolean success = false;
        try {
            input = new SerializablePathInputStream(is);
            // The count comes first, mirroring toBytes.
            int howMany = input.readInt();
            // Cleared only after the count is read; if a later object fails, paths keeps those
            // read so far, no redraw happens and false is returned.
            paths.clear();
            for (int i = 0; i < howMany; i++) {
                SerializablePath path = (SerializablePath) input.readObject();
                paths.add(path);
            }
            for (SerializablePath path : paths) {
                path.loadPathPointsAsQuadTo();
            }
            invalidate();
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                // ignore
            }
        }
        // True only when every path was read; the wrapping stream, and with it the given stream,
        // is closed once it was created.
        return success;
    }

    public Bitmap createBitmap() {
        // Uses the configured canvas size, not the view size; before setConfig both are 0 and
        // Bitmap.createBitmap throws.
        Bitmap copy = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        return this.drawOn(copy);
    }

    public Bitmap drawOn(Bitmap originalImage) {
        Canvas canvas = new Canvas(originalImage);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //noinspection SuspiciousNameCombination
        canvas.drawRect(0, 0, this.canvasWidth, this.canvasHeight, paint);
        this.pathRenderer.renderToBitmap(originalImage, this.paths);
        return originalImage;
    }

    /**
     * Convert drawing to byte array.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        byte[] bytes = null;

        try {
            out = new ObjectOutputStream(bos);
            // Written as an int count followed by each path object, the layout readPaths expects.
            out.writeInt(paths.size());
            for (SerializablePath path : paths) {
                out.writeObject(path);
            }
            out.flush();
            // Bytes are taken after flush so buffered object data is included; on any failure null
            // is returned.
            bytes = bos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                // ignore
            }
            try {
                bos.close();
            } catch (IOException ex) {
                // ignore
            }
        }
        return bytes;
    }

    public void undo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    // --- Rendering ------------------------------------------------------------

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The renderer draws its overlay and border first, then shifts and scales the canvas, so
        // paths drawn next in content coordinates appear panned and zoomed.
        this.overlayRenderer.draw(canvas);
        this.pathRenderer.drawAll(canvas, this.currentPath, this.paths);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's own size becomes the size of the visible rect.
        this.panHandler.setVisibleSize(w, h);
    }

    // --- Touch handling -------------------------------------------------------

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With a window set that is not focused, a touch only brings it forward (updateView, which
        // focuses it). Otherwise it feeds zoom, pan and stroke tracking.
        if (window != null && !window.focused) {
            window.updateView();
        } else {
            // Every detector sees each event: the scale detector drives zoom, the gesture detector
            // pans only with two fingers, and the tracker drops its stroke when a second pointer
            // goes down.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            pathTracker.onTouchEvent(event);
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setAlternativeOnTouch(OnTouchListener onTouchListener) {
        Log.e("PAINT", "Setting Alternative On Touch to: " + onTouchListener);
    }

    public void setConfig(PaintConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("Paint configuration cannot be null");
        }
        this.canvasWidth = config.getWidth();
        this.canvasHeight = config.getHeight();
        this.pathTracker.setConfig(config);
        this.scaleHandler.setScaleRange(config.getMinScale(), config.getMaxScale());
        // setContentSize reports back through onContentRectChanged, which updates the tracker and
        // renderer bounds.
        this.panHandler.setContentSize(this.canvasWidth, this.canvasHeight);
        this.overlayRenderer.applyConfig(config);
    }

    public void setWindow(FloatingWindow window) {
        this.window = window;
    }
}
