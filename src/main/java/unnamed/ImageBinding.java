/*
 * Pairs an ImageView with the BookmarkEntry request it displays; both are fixed at construction.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageBinding {
    public final BookmarkEntry request;
    public final ImageView view;

    public ImageBinding(ImageView view, BookmarkEntry request) {
        this.view = view;
        this.request = request;
    }
}
