/*
 * Runnable that draws a shortcut icon and writes it as PNG to the target NoteFile, then calls the
 * callback's onComplete. Circular mode draws a 64-pixel light grey disc with the favicon in its
 * central half. The other mode tints a stock drawable with the primary color, optionally puts an
 * untinted badge image beneath it, and draws a 192-pixel favicon into a fixed region. onComplete
 * is called the same way whether rendering succeeded or a caught Exception was printed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selvalix.android.flapps.R;

import java.io.OutputStream;

import kotlin.io.CloseableKt;

public final class ShortcutIconRenderer implements Runnable {

    public final boolean circular;
    public final Context context;
    public final String iconSource;
    public final NoteFile target;
    public final boolean withBadge;
    public final ResultCallback3 callback;

    public ShortcutIconRenderer(boolean circular, Context context, String iconSource, NoteFile target, boolean withBadge, ResultCallback3 callback) {
        this.circular = circular;
        this.context = context;
        this.iconSource = iconSource;
        this.target = target;
        this.withBadge = withBadge;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {

            if (circular) {

                Bitmap resultBitmapCircle;
                int size = 64;
                resultBitmapCircle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas can = new Canvas(resultBitmapCircle);
                Bitmap iconBitmap = UiUtils.fetchFavicon(size, this.context, this.iconSource);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setColor(0xFFE5E5E5);// The background circle color
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                // A radius of 32 centred at (32, 32) makes the disc touch all four edges of the
                // 64-pixel bitmap.
                can.drawCircle((float) (size / 2), (float) (size / 2), (float) (size / 2), paint);
                // The whole favicon is mapped into the central half: with size 64 the target is
                // (16, 16) to (48, 48).
                can.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()),
                        new Rect(size / 4, size / 4, (3 * size / 4), (3 * size / 4)),
                        paint);
                // This mirrors Kotlin's use block. The failure is recorded so closeFinally can
                // attach a close exception to it as suppressed instead of losing the original.
                Throwable throwable = null;
                OutputStream output = this.target.openOutputStream();
                try {
                    resultBitmapCircle.compress(Bitmap.CompressFormat.PNG, 100, output);
                } catch (Throwable failure) {
                    throwable = failure;
                    throw failure;
                } finally {
                    CloseableKt.closeFinally(output, throwable);
                }

            } else {

                // A 4x5 row-major matrix in which the red, green and blue rows have zero weights
                // and only an offset, so every pixel takes one constant colour while the alpha row
                // keeps its alpha. The divisions recover each channel byte: red 0x33 gives
                // 0x330000 / 65535 = 51, and green 0x66 gives 0x6600 / 255 = 102.
                float[] colorTransform = {
                        0, 0, 0, 0, ((this.context.getResources().getColor(R.color.main_primary) & 0xff0000)) / 65535, //red
                        0, 0, 0, 0, ((this.context.getResources().getColor(R.color.main_primary) & 0xff00)) / 255, //green
                        0, 0, 0, 0, ((this.context.getResources().getColor(R.color.main_primary) & 0xff)), //blue
                        0, 0, 0, 1, 0};
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
                Bitmap bigIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ico_custom_full);
                Bitmap smallIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ico_custom);
                // The output takes the big icon's size. The small icon is drawn at the origin
                // without scaling.
                Bitmap resultBitmap = Bitmap.createBitmap(bigIcon.getWidth(), bigIcon.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas can = new Canvas(resultBitmap);
                Paint paint = new Paint();
                paint.setColorFilter(colorFilter);
                // The badge is drawn first with a plain paint, so it stays untinted and sits
                // beneath the tinted small icon.
                if (withBadge) {
                    can.drawBitmap(bigIcon, 0, 0, new Paint());
                }
                can.drawBitmap(smallIcon, 0, 0, paint);
                Bitmap iconBitmap;
                // Any Exception from fetching or drawing the favicon is swallowed, so the icon is
                // still written without it.
                try {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    paint.setDither(true);
                    int scale = 192;
                    iconBitmap = UiUtils.fetchFavicon(scale, this.context, this.iconSource);
                    // The region spans 25% to 75% across and 36% to 86% down, all derived from the
                    // width. For width 192 this gives (48, 69) to (144, 165) after truncation.
                    float startX = resultBitmap.getWidth() / 100f * 25;
                    float startY = resultBitmap.getWidth() / 100f * 36;
                    float endX = resultBitmap.getWidth() / 100f * 75;
                    float endY = resultBitmap.getWidth() / 100f * 86;
                    can.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()), new Rect((int) startX, (int) startY, (int) endX, (int) endY), paint);
                } catch (Exception ignored) {
                }
                Throwable throwable = null;

                OutputStream output = this.target.openOutputStream();
                try {
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                } catch (Throwable failure) {
                    throwable = failure;
                    throw failure;
                } finally {
                    CloseableKt.closeFinally(output, throwable);
                }
            }

            // callback may be null; it is only called when present.
            if (this.callback != null) {
                this.callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onComplete();
            }

        }

    }
}
