/*
 * Groups five int-keyed SparseArray tables with a fixed width and height, plus host and adapter
 * fields that are assigned later.
 */
package unnamed;

import android.util.SparseArray;

public final class IconSlotCache {
    public final SparseArray bitmapCache;
    public final SparseArray textCache;
    public final SparseArray colorCache;
    public final SparseArray sizeCache;
    public final SparseArray flagCache;
    public Listener host;
    public Adapter2 adapter;
    public final int width;
    public final int height;

    /**
     * Dimensions are stored as given, without checks, and every table starts empty.
     */
    public IconSlotCache(int width, int height) {
        this.width = width;
        this.height = height;

        this.bitmapCache = new SparseArray();
        this.textCache = new SparseArray();
        this.colorCache = new SparseArray();
        this.sizeCache = new SparseArray();
        this.flagCache = new SparseArray();
    }
}
