package unnamed;

import android.view.View;

/**
 * The gallery's header buttons: 0 clears the shown filter field, 1 lists all audio items, 2 turns
 * the sort direction of the shown level and keeps it, 3 goes back from a bucket to the bucket
 * list, 4 and 5 group audio buckets by album and by artist.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryView gallery;
    public final byte kind;

    public GalleryClickListener(GalleryView gallery, byte kind) {
        this.gallery = gallery;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        GalleryView g = gallery;
        switch (kind) {
            case 0:
                // The watcher of the cleared field loads the list again.
                (g.folderMode ? g.itemFilter : g.bucketFilter).setText("");
                break;
            case 1:
                g.selectedBucket = null;
                g.loadMediaFiltered();
                break;
            case 2:
                PreferencesEditor editor = new PreferencesEditor(g.prefs);
                if (g.folderMode) {
                    g.sortDirection = g.sortDirection == SortDirection.ASC ? SortDirection.DESC : SortDirection.ASC;
                    editor.putInt(g.sortKeyPrefix.concat("_DIRECTION"), g.sortDirection.ordinal());
                } else {
                    g.folderSortDirection = g.folderSortDirection == SortDirection.ASC ? SortDirection.DESC : SortDirection.ASC;
                    editor.putInt(g.folderSortKeyPrefix.concat("_DIRECTION"), g.folderSortDirection.ordinal());
                }
                editor.save(false);
                g.updateSortIcon();
                if (g.folderMode) {
                    g.loadMediaFiltered();
                } else {
                    g.reloadItems();
                }
                break;
            case 3:
                g.selectedBucket = null;
                g.reloadItems();
                break;
            default:
                g.groupMode = kind == 4 ? GroupMode.ALBUM : GroupMode.ARTIST;
                g.reloadItems();
                break;
        }
    }
}
