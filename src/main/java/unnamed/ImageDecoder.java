package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes downloaded or bundled image bytes into an icon of the given size in pixels. Returns null
 * when there are no bytes or they are not an image.
 */
public final class ImageDecoder {
    private ImageDecoder() {
    }

    public static Bitmap decodeBitmap(int size, byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null || size <= 0 || bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
