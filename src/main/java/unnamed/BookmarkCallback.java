package unnamed;

import java.util.ArrayList;

/**
 * A bookmark's edit and delete in the bookmarks window: the edit dialog's answer (title and
 * address; null when cancelled) replaces the entry's, a confirmed delete removes the entry; the
 * bookmarks are then saved and the list rebuilt.
 */
public final class BookmarkCallback implements ValueListener, Dispatchable {
    public final BookmarkFragment fragment;
    public final BookmarkEntry record;

    public BookmarkCallback(BookmarkFragment fragment, BookmarkEntry record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void onValue(Object response) {
        if (response == null) {
            return;
        }
        String[] values = (String[]) response;
        record.title = values[0];
        record.url = values[1];
        fragment.store.refreshBookmark(fragment.store.bookmarkStore);
    }

    @Override
    public void dispatch() {
        ((ArrayList) fragment.store.bookmarkStore.source).remove(record);
        fragment.store.refreshBookmark(fragment.store.bookmarkStore);
    }
}
