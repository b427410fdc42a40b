package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The gallery's filter fields: kind 1 filters the items of the open bucket, kind 0 the bucket
 * list. Each change loads the list again with the new text.
 */
public final class FilterTextWatcher2 implements TextWatcher {
    public final GalleryView gallery;
    public final byte kind;

    public FilterTextWatcher2(GalleryView gallery, byte kind) {
        this.gallery = gallery;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        if (kind == 1) {
            gallery.itemQuery = text;
            gallery.loadMediaFiltered();
        } else {
            gallery.bucketQuery = text;
            gallery.reloadItems();
        }
    }
}
