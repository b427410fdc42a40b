/*
 * Turns a loaded Bitmap into a zzbmg. The result wraps the bitmap in a drawable and carries the
 * parsed url, scale, width and density fixed at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzgub;

public final class ImageDrawableMapper implements zzgub {
    public final String url;
    public final double scale;
    public final int width;
    public final int density;

    public ImageDrawableMapper(String str, double d, int i, int i2) {
        this.url = str;
        this.scale = d;
        this.width = i;
        this.density = i2;
    }

    @Override
    public final Object apply(Object input) {
        Bitmap bitmap = (Bitmap) input;
        // With Resources.getSystem(), the drawable takes its target density from the system
        // resources rather than from an app context.
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        return new zzbmg(
            drawable,
            Uri.parse(this.url),
            this.scale,
            this.width,
            this.density,
            null);
    }
}
