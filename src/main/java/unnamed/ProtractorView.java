package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The measure tool's protractor: a half circle marked every 10 degrees, and a plumb line showing
 * the device's roll, the angle the label names.
 */
public final class ProtractorView extends View {
    public final MeasureTool tool;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProtractorView(MeasureTool tool, Context context) {
        super(context);
        this.tool = tool;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() * 0.2f;
        float radius = Math.min(cx, getHeight() * 0.75f) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(tool.getTheme().getAppPanelText());
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, 0, 180, false, paint);
        for (int degrees = 0; degrees <= 180; degrees += 10) {
            double a = Math.toRadians(degrees);
            float inner = radius * (degrees % 30 == 0 ? 0.85f : 0.92f);
            canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
                    cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, paint);
        }
        // The plumb line hangs straight down the screen when the roll is 0.
        double roll = Math.toRadians(90 + tool.getRoll());
        paint.setStrokeWidth(3 * density);
        paint.setColor(tool.getTheme().getAppPanelSeekBarActivePart());
        canvas.drawLine(cx, cy, cx + (float) Math.cos(roll) * radius, cy + (float) Math.sin(roll) * radius, paint);
    }
}
