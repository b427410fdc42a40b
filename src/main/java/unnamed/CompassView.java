/*
 * Draws a compass dial that turns against the heading held by an ItemModelWithCompass, tinted with
 * the theme's accent colour. On each draw, onDraw reads the model's azimuth and accurate flag and
 * combines the azimuth with the display rotation. When the reading is not accurate, it covers the
 * view with a dimming layer and a centred warning. The bitmap, paints and WindowManager are set up
 * once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.selvalix.android.flapps.R;

public final class CompassView extends View {
    public final PorterDuffColorFilter accentFilter;
    public Bitmap compassBitmap;
    public final ItemModelWithCompass model;
    public final Paint ringPaint;
    public final Paint textPaint;
    public WindowManager windowManager;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public CompassView(ItemModelWithCompass item, Context context) {
        super(context);
        Paint paint = new Paint();
        this.ringPaint = paint;
        this.textPaint = new Paint();
        this.compassBitmap = null;
        this.windowManager = null;
        this.model = item;
        // With SRC_IN, the bitmap keeps its shape but is painted entirely in the accent colour
        // once this filter is set on ringPaint in onDraw.
        this.accentFilter = new PorterDuffColorFilter(item.getTheme().getAppAccent(), PorterDuff.Mode.SRC_IN);
        paint.setColor(-16711936);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        Bitmap decodeResource = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.compass);
        this.compassBitmap = decodeResource;
        this.bitmapWidth = decodeResource.getWidth();
        this.bitmapHeight = this.compassBitmap.getHeight();
        this.windowManager = (WindowManager) getContext().getSystemService("window");
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        float rotation;
        ItemModelWithCompass model = this.model;
        Float azimuth = model.azimuth;
        // A missing azimuth is drawn as heading 0.
        float heading = azimuth != null ? azimuth : 0.0f;
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        WindowManager windowManager = this.windowManager;
        // Maps display rotation values 1, 2 and 3 to degrees, so the dial stays correct in
        // landscape and upside-down orientations.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case 1:
                rotation = 90.0f;
                break;
            case 2:
                rotation = 180.0f;
                break;
            case 3:
                rotation = 270.0f;
                break;
            default:
                rotation = 0.0f;
                break;
        }
        // Turns the canvas opposite to heading plus screen rotation; for heading 30 in rotation 1
        // the dial turns by -120 degrees about the centre.
        canvas.rotate((-heading) - rotation, centerX, centerY);
        int min = Math.min(width, height);
        // Fits the bitmap into the largest centred square; a 400x300 view gives min 300, left 50,
        // top 0 and a destination of (50, 0, 350, 300).
        int left = (width - min) >> 1;
        int top = (height - min) >> 1;
        PorterDuffColorFilter filter = this.accentFilter;
        Paint paint = this.ringPaint;
        paint.setColorFilter(filter);
        Rect src = new Rect(0, 0, this.bitmapWidth, this.bitmapHeight);
        Rect dst = new Rect(left, top, width - left, height - top);
        canvas.drawBitmap(this.compassBitmap, src, dst, paint);
        boolean accurate = model.accurate;
        if (accurate) {
            return;
        }
        // Undo the compass rotation and dim the view with a warning text
        canvas.rotate(heading + rotation, centerX, centerY);
        Paint overlayPaint = this.textPaint;
        overlayPaint.setColor(-1426128896);
        overlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0.0f, 0.0f, width, height, overlayPaint);
        overlayPaint.setColor(-1);
        windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        float density = this.displayMetrics.density;
        overlayPaint.setAntiAlias(true);
        // Scales the text to 18 density-independent pixels for the current display.
        overlayPaint.setTextSize(18.0f * density);
        overlayPaint.setStyle(Paint.Style.STROKE);
        String string = getContext().getString(R.string.app_compass_not_accurate);
        // Centres the text horizontally; centerY is the baseline, so the text sits just above the
        // middle.
        canvas.drawText(string, centerX - (overlayPaint.measureText(string) / 2.0f), centerY, overlayPaint);
    }
}
