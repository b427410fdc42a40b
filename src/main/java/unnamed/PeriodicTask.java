/*
 * Draws a white 270-degree arc whose start angle tick() advances before redrawing; the constructor
 * posts updateRunnable once to the main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The busy indicator of the video player: an arc that turns a step every 100 ms (CommandRunnable
 * 21 ticks it) until the window hides it.
 */
public final class PeriodicTask extends View {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable = new CommandRunnable((byte) 21, this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int angle;

    public PeriodicTask(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, so 8 px at density 2.
        paint.setStrokeWidth(4f * context.getResources().getDisplayMetrics().density);
        handler.post(updateRunnable);
    }

    public void tick() {
        // Steps by 30 degrees and wraps, so the arc cycles through 12 start angles: 330 becomes 0.
        angle = (angle + 30) % 360;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a 40 dp square, whatever the parent allows.
        int size = (int) (40f * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke inside the view: at density 2 the 80 px
        // view gets bounds from 8 to 72.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}
