/*
 * A click listener whose action depends only on which constructor built it, since both
 * constructors take the same three references in a different order. The entry-first constructor
 * sets mode 0, which stamps the entry, saves the bookmarks and opens the entry's URL. The
 * adapter-first constructor sets mode 1, which shows a delete confirmation.
 */
package unnamed;

import android.view.View;

public final class ThemeClickHandler
        implements View.OnClickListener {

    public final byte mode;
    public final StreamsAdapter itemView;
    public final StreamsView streamsView;
    public final BookmarkEntry bookmarkEntry;

    public ThemeClickHandler(BookmarkEntry bookmarkEntry, StreamsAdapter itemView, StreamsView streamsView) {
        this.mode = 0;
        this.bookmarkEntry = bookmarkEntry;
        this.itemView = itemView;
        this.streamsView = streamsView;
    }

    public ThemeClickHandler(StreamsAdapter itemView, StreamsView streamsView, BookmarkEntry bookmarkEntry) {
        this.mode = (byte) 1;
        this.itemView = itemView;
        this.streamsView = streamsView;
        this.bookmarkEntry = bookmarkEntry;
    }

    @Override
    public final void onClick(View view) {
        BookmarkEntry bookmarkEntry;
        StreamsView streamsView;
        StreamsAdapter itemView;
        switch (this.mode) {
            case 0:
                bookmarkEntry = this.bookmarkEntry;
                itemView = this.itemView;
                streamsView = this.streamsView;
                try {
                    // lastUsed is stored in whole seconds, so 5,999 ms becomes 5. A failure
                    // anywhere in this block, save included, is swallowed, so the panel still
                    // closes and the URL is still delivered.
                    bookmarkEntry.lastUsed = System.currentTimeMillis() / 1000L;
                    BookmarkPersistence.save(itemView.getContext(), itemView.bookmarks, new OperationCallback(streamsView, (byte) 7), null);
                } catch (Exception exc) {
                    // ignored
                }
                int i = StreamsView.DEFAULT_ID;
                streamsView.panel.closeWindow();
                // The panel is closed before the callback receives the URL.
                streamsView.callback.invoke(bookmarkEntry.getUrl());
                return;
            default:
                itemView = this.itemView;
                streamsView = this.streamsView;
                bookmarkEntry = this.bookmarkEntry;
                // Nothing is removed at this point; RecordActionCallback receives the adapter, the
                // entry and the view, and goes to the confirmation dialog.
                AppDeleteDialog.showDeleteConfirm(itemView.getContext(), streamsView.panel, new RecordActionCallback(itemView, bookmarkEntry, streamsView, (byte) 1));
                return;
        }
    }
}
