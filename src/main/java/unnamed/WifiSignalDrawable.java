package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Wi-Fi row's icon: the signal bars, with the "connected" mark and the lock drawn over them
 * when set, each scaled to the bounds with the paint's tint.
 */
public final class WifiSignalDrawable extends Drawable {
    public Paint paint;
    public Bitmap signalBitmap;
    public Bitmap connectedBitmap;
    public Bitmap lockBitmap;

    @Override
    public final void draw(Canvas canvas) {
        for (Bitmap bitmap : new Bitmap[]{this.signalBitmap, this.connectedBitmap, this.lockBitmap}) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, getBounds(), this.paint);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.signalBitmap == null ? -1 : this.signalBitmap.getWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.signalBitmap == null ? -1 : this.signalBitmap.getHeight();
    }
}
