package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Decodes an image window's current file into a thumbnail of about size pixels on the loading
 * thread and hands the bitmap to the callback; a failed read or decode hands it null.
 */
public final class ThumbnailListener implements FileLoadListener {
    private final int size;
    private final ResultCallback callback;

    public ThumbnailListener(int size, ResultCallback callback) {
        this.size = size;
        this.callback = callback;
    }

    @Override
    public void read(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int sample = 1;
            while (size > 0 && Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            this.callback.onResult(bitmap);
        } catch (Exception e) {
            this.callback.onResult(null);
        }
    }

    @Override
    public void fail(Exception e) {
        this.callback.onResult(null);
    }
}
