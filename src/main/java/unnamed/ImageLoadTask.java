/*
 * Loads a gallery thumbnail on a worker thread and shows it on the main thread. doInBackground
 * checks the shared cache by media id, otherwise asks MediaStore for a mini thumbnail, turns it by
 * the item's orientation and caches it. onPostExecute then shows the result or the placeholder,
 * hides the progress view and runs onDone if given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import com.selvalix.android.flapps.R;

/**
 * Loads one gallery row's thumbnail off the main thread (from the cache when it holds it), turned
 * by the item's orientation, then shows it in the row's R.id.image and hides R.id.progress.
 */
public final class ImageLoadTask extends AsyncTask<ImageLoadParams, Void, Bitmap> {
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
     */
    private ImageLoadParams params;

    @Override
    protected Bitmap doInBackground(ImageLoadParams... args) {
        ImageLoadParams p = args[0];
        this.params = p;
        // Cached bitmaps are already turned, so a hit skips the rotation.
        Bitmap bitmap = p.cache.get(p.id);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = MediaStore.Images.Thumbnails.getThumbnail(p.client, p.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
        // Nothing is cached, and the row gets the placeholder.
        if (bitmap == null) {
            return null;
        }
        if (p.orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(p.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        p.cache.put(p.id, bitmap);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageLoadParams p = this.params;
        ((ImageView) p.view.findViewById(R.id.image)).setImageBitmap(bitmap != null ? bitmap : p.placeholder);
        p.view.findViewById(R.id.image).setVisibility(View.VISIBLE);
        p.view.findViewById(R.id.progress).setVisibility(View.GONE);
        if (p.onDone != null) {
            p.onDone.run();
        }
    }
}
