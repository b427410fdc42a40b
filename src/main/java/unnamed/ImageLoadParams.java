package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

/**
 * What one gallery row's thumbnail load needs: the media item (url, id, orientation), the row
 * view to show it in, the cache shared by the gallery and the placeholder shown when it fails.
 */
public final class ImageLoadParams {
    public final Context context;
    public final ContentResolver client;
    public final LruCache<Long, Bitmap> cache;
    public final String url;
    public final long id;
    public final int orientation;
    public final View view;
    public final Bitmap placeholder;
    public final Runnable onDone;

    public ImageLoadParams(Context context, ContentResolver client, LruCache<Long, Bitmap> cache, String url, long id, int orientation, View view, Bitmap placeholder, Runnable onDone) {
        this.context = context;
        this.client = client;
        this.cache = cache;
        this.url = url;
        this.id = id;
        this.orientation = orientation;
        this.view = view;
        this.placeholder = placeholder;
        this.onDone = onDone;
    }
}
