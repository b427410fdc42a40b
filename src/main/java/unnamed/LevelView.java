package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The measure tool's bubble level: the bubble moves from the centre against the tilt the
 * accelerometer reads (roll sideways, pitch up and down); centred means level.
 */
public final class LevelView extends View {
    public final MeasureTool tool;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(MeasureTool tool, Context context) {
        super(context);
        this.tool = tool;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float x;
        float y;
        synchronized (tool) {
            // Gravity across the screen pushes the bubble the other way; 9.81 m/s² reaches the rim.
            x = -tool.accelValues[0] / 9.81f;
            y = tool.accelValues[1] / 9.81f - (Math.abs(tool.accelValues[2]) >= Math.abs(tool.accelValues[1]) ? 0 : 1);
        }
        x = Math.max(-1f, Math.min(1f, x));
        y = Math.max(-1f, Math.min(1f, y));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(tool.getTheme().getAppPanelText());
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.drawCircle(cx, cy, radius * 0.15f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(tool.getTheme().getAppPanelSeekBarActivePart());
        canvas.drawCircle(cx + x * radius * 0.85f, cy + y * radius * 0.85f, radius * 0.12f, paint);
    }
}
