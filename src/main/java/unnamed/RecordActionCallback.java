/*
 * Applies an edit or a deletion of one bookmark entry to the bookmark list held by a
 * StreamsAdapter. It saves that list through BookmarkPersistence and then refreshes the
 * StreamsView. accept handles an edit result and dispatch removes the entry, with kind choosing
 * the OperationCallback code used for the save. Exceptions from these steps are swallowed.
 */
package unnamed;

import java.util.ArrayList;

public final class RecordActionCallback implements Dispatchable, ValueCallback2 {
    public final byte kind;
    public final BookmarkEntry entry;
    public final StreamsAdapter view;
    public final StreamsView presenter;

    public RecordActionCallback(BookmarkEntry bookmarkEntry, StreamsAdapter linkEditorDialog, StreamsView bookmarksRecyclerAdaptor) {
        // This constructor always sets kind 2, which dispatch handles in its default branch.
        kind = 2;
        this.entry = bookmarkEntry;
        this.view = linkEditorDialog;
        this.presenter = bookmarksRecyclerAdaptor;
    }

    public RecordActionCallback(StreamsAdapter linkEditorDialog, BookmarkEntry bookmarkEntry, StreamsView bookmarksRecyclerAdaptor, byte b) {
        kind = b;
        this.view = linkEditorDialog;
        this.entry = bookmarkEntry;
        this.presenter = bookmarksRecyclerAdaptor;
    }

    @Override
    public void accept(Object obj) {
        BookmarkEntry bookmarkEntry = entry;
        StreamsAdapter editorView = view;
        StreamsView streamsView = presenter;
        // A null result leaves the entry untouched and triggers no save or refresh.
        if (obj != null) {
            try {
                // Expects a String array with the title at index 0 and the URL at 1. A shorter
                // array or another type throws before either field is set, and the exception is
                // ignored, skipping the save and refresh.
                String[] values = (String[]) obj;
                String title = values[0];
                String url = values[1];
                bookmarkEntry.title = title;
                bookmarkEntry.url = url;
                // Persists the adapter's whole bookmark list, reporting through callback code 5.
                BookmarkPersistence.save(editorView.getContext(), editorView.bookmarks, new OperationCallback(streamsView, (byte) 5), null);
                int i = StreamsView.DEFAULT_ID;
                streamsView.refreshList();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void dispatch() {
        // Kind 0 saves with callback code 6; every other kind, including 2, uses code 8. Both
        // branches are otherwise identical.
        switch (kind) {
            case 0:
                StreamsView bookmarksRecyclerAdaptor = presenter;
                BookmarkEntry record = entry;
                StreamsAdapter dialog = view;
                Bookmarks source = dialog.bookmarks;
                try {
                    ((ArrayList) source.source).remove(record);
                    // Removing an entry that is not in the list changes nothing, but the save
                    // still runs.
                    BookmarkPersistence.save(dialog.getContext(), source, new OperationCallback(bookmarksRecyclerAdaptor, (byte) 6), null);
                } catch (Exception ignored) {
                }
                int i = StreamsView.DEFAULT_ID;
                // Outside the try, so the view refreshes even when removal or saving threw.
                bookmarksRecyclerAdaptor.refreshList();
                return;
            default:
                StreamsView bookmarksRecyclerAdaptor2 = presenter;
                BookmarkEntry record2 = entry;
                StreamsAdapter dialog2 = view;
                Bookmarks source2 = dialog2.bookmarks;
                try {
                    ((ArrayList) source2.source).remove(record2);
                    BookmarkPersistence.save(dialog2.getContext(), source2, new OperationCallback(bookmarksRecyclerAdaptor2, (byte) 8), null);
                } catch (Exception ignored) {
                }
                int i2 = StreamsView.DEFAULT_ID;
                bookmarksRecyclerAdaptor2.refreshList();
                return;
        }
    }
}
