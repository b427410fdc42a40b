package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The measure tool's ruler: centimetre ticks along the left edge and inch ticks along the right,
 * spaced by the screen's dots per inch times the calibration factor (0.8 to 1.2).
 */
public final class RulerView extends View {
    public final MeasureTool tool;
    public float calibration;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(MeasureTool tool, Context context, float calibration) {
        super(context);
        this.tool = tool;
        this.calibration = calibration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(tool.getTheme().getAppPanelText());
        paint.setStrokeWidth(density);
        paint.setTextSize(12 * density);
        float pixelsPerInch = getResources().getDisplayMetrics().ydpi * calibration;
        float pixelsPerMm = pixelsPerInch / 25.4f;
        int width = getWidth();
        // Millimetres on the left: every 10th tick is long and numbered in centimetres.
        for (int mm = 0; mm * pixelsPerMm < getHeight(); mm++) {
            float y = mm * pixelsPerMm;
            float length = (mm % 10 == 0 ? 0.25f : mm % 5 == 0 ? 0.15f : 0.08f) * width;
            canvas.drawLine(0, y, length, y, paint);
            if (mm % 10 == 0 && mm > 0) {
                canvas.drawText(String.valueOf(mm / 10), length + 2 * density, y + 4 * density, paint);
            }
        }
        // Sixteenths of an inch on the right: whole inches are long and numbered.
        float pixelsPerSixteenth = pixelsPerInch / 16f;
        for (int s = 0; s * pixelsPerSixteenth < getHeight(); s++) {
            float y = s * pixelsPerSixteenth;
            float length = (s % 16 == 0 ? 0.25f : s % 8 == 0 ? 0.18f : s % 4 == 0 ? 0.12f : 0.06f) * width;
            canvas.drawLine(width - length, y, width, y, paint);
            if (s % 16 == 0 && s > 0) {
                String label = String.valueOf(s / 16);
                canvas.drawText(label, width - length - 2 * density - paint.measureText(label), y + 4 * density, paint);
            }
        }
    }
}
