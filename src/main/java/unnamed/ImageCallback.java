/*
 * Either handles the result of an image download (kind 0) or sets a click listener on an image
 * view (kind 1), depending on which constructor built it. For kind 0 it decodes the downloaded
 * bytes. Then, while locked on the owning ImageLoader, it caches the bitmap or the placeholder,
 * updates each waiting view still mapped to the same key, notifies pending callbacks and drops the
 * key's pending entries. This class reads and writes the loader's shared maps only inside that
 * lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class ImageCallback implements ValueConsumer {
    /**
     * 0 selects the download path and 1 the click-listener path; the types of target and owner
     * change with it.
     */
    public final byte kind;
    public final Object target;
    public final Object owner;

    public ImageCallback(ImageLoader loader, String key) {
        this.kind = (byte) 0;
        this.owner = loader;
        this.target = key;
    }

    @Override
    public final void accept(Object bitmapBytes) {
        switch (this.kind) {
            case 0: {
                // A null result or null data leaves bitmap null and takes the failure branch.
                DownloadResult result = (DownloadResult) bitmapBytes;

                Bitmap bitmap = null;
                if (result != null && result.data != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(result.data));
                    } catch (OutOfMemoryError e) {
                        // Running out of memory also leaves bitmap null, after requesting a
                        // garbage collection.
                        System.gc();
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }

                ImageLoader self = (ImageLoader) this.owner;
                String key = (String) this.target;

                synchronized (self) {
                    if (bitmap == null) {
                        // On failure the key caches the placeholder, or null when the loader has
                        // none.
                        Bitmap placeholder = (Bitmap) self.placeholder;
                        ((EntryCache) ((MemoryCache) self.memoryCache).entries).put(key,
                                placeholder == null ? null : new SoftReference(placeholder));

                        List list = (List) ((HashMap) self.pendingViews).get(key);
                        if (list != null) {
                            for (ImageView view : (List<ImageView>) list) {
                                // A view is touched only if it still maps to this key, so a view
                                // reused for another key is left alone; matching views are hidden
                                // (8 is View.GONE) and unmapped.
                                if (view != null && key.equals(((WeakHashMap) self.viewUrls).get(view))) {
                                    view.setVisibility(8);
                                    ((WeakHashMap) self.viewUrls).remove(view);
                                }
                            }
                        }

                        list = (List) ((HashMap) self.pendingCallbacks).get(key);
                        if (list != null) {
                            for (ValueConsumer callback : (List<ValueConsumer>) list) {
                                try {
                                    // Each callback receives null; an exception from one is
                                    // printed and the remaining callbacks still run.
                                    callback.accept(null);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        ((HashMap) self.pendingViews).remove(key);
                        ((HashMap) self.pendingCallbacks).remove(key);
                    } else {
                        // The size limit is computed on the first success as 160 dp squared in
                        // pixels; for example, 320 px per side gives 102400.
                        if (self.index == 0) {
                            self.index = Android.dpToPx(160.0F) * Android.dpToPx(160.0F);
                        }

                        // Only bitmaps up to the size limit are kept in the memory cache.
                        if (bitmap.getWidth() * bitmap.getHeight() <= self.index) {
                            ((EntryCache) ((MemoryCache) self.memoryCache).entries).put(key,
                                    new SoftReference(bitmap));
                        }

                        // Matching views are unmapped, shown (0 is View.VISIBLE) and given the
                        // bitmap, even one too large to cache.
                        List list = (List) ((HashMap) self.pendingViews).get(key);
                        if (list != null) {
                            for (ImageView view : (List<ImageView>) list) {
                                if (view != null && key.equals(((WeakHashMap) self.viewUrls).get(view))) {
                                    ((WeakHashMap) self.viewUrls).remove(view);
                                    view.setVisibility(0);
                                    view.setImageBitmap(bitmap);
                                }
                            }
                        }

                        list = (List) ((HashMap) self.pendingCallbacks).get(key);
                        if (list != null) {
                            for (ValueConsumer callback : (List<ValueConsumer>) list) {
                                try {
                                    // Each callback receives the bitmap; a failing callback does
                                    // not stop the rest.
                                    callback.accept(bitmap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        ((HashMap) self.pendingViews).remove(key);
                        ((HashMap) self.pendingCallbacks).remove(key);
                    }
                }
                return;
            }
            // Kind 1: target is the image view, and owner is the request whose config supplies the
            // click listener.
            default:
                ((ImageView) this.target).setOnClickListener(
                        (ActionClickListener) ((TaggedRequest) this.owner).config.clickListener);
                return;
        }
    }

    public ImageCallback(ImageView view, TaggedRequest request) {
        this.kind = (byte) 1;
        this.target = view;
        this.owner = request;
    }
}
