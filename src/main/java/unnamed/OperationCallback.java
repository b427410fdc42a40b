/*
 * Callback bound to a StreamsView whose kind byte picks its behaviour. Kind 2 takes a pair of
 * strings, adds them as a bookmark, saves the bookmarks and refreshes the list. Other kinds pass a
 * string value to the view's callback. resolve() returns the view's streams file for every kind,
 * and attach() installs a loaded Bookmarks set on the view.
 */
package unnamed;

import android.widget.Toast;

import com.selvalix.android.flapps.R;

import kotlin.text.StringsKt;

public final class OperationCallback implements BookmarkSource, BookmarkCallback2, ValueListener {
    public final byte kind;
    public final StreamsView owner;

    public OperationCallback(StreamsView owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onValue(Object data) {
        int i = this.kind;
        StreamsView streamsView = this.owner;
        switch (i) {
            case 2:
                // For kind 2, data must be an Object[] holding at least two Strings. getClass()
                // throws on a null entry, and blank values are ignored without any message.
                if (data != null) {
                    Object[] values = (Object[]) data;
                    String first = (String) values[0];
                    first.getClass();
                    String second = (String) values[1];
                    second.getClass();
                    if (!StringsKt.isBlank(first) && !StringsKt.isBlank(second)) {
                        Bookmarks bookmark = streamsView.bookmarks;
                        // If no bookmarks are loaded yet, nothing is added and an error toast is
                        // shown.
                        if (bookmark == null) {
                            Toast.makeText(streamsView.getContext(), R.string.app_fileman_error, 0).show();
                        } else {
                            try {
                                Object[] args = (Object[]) data;
                                bookmark.addBookmark((String) args[0], (String) args[1]);
                                // Saving uses a new kind 4 callback on the same view. Any
                                // exception from adding or saving shows the error toast instead of
                                // refreshing the list.
                                BookmarkPersistence.save(streamsView.getContext(), bookmark, new OperationCallback(streamsView, (byte) 4), null);
                                streamsView.refreshList();
                            } catch (Exception e) {
                                Toast.makeText(streamsView.getContext(), R.string.app_fileman_error, 0).show();
                            }
                        }
                    }
                }
                return;
            default:
                if (data != null) {
                    // Every kind other than 2 treats non-null data as a String for the view's
                    // callback; null data is dropped.
                    streamsView.callback.invoke((String) data);
                }
                return;
        }
    }

    @Override
    public NoteFile resolve() {
        // Every kind returns the owner's getStreamsFile().
        int i = this.kind;
        StreamsView streamsView = this.owner;
        switch (i) {
            case 0:
                return streamsView.getStreamsFile();
            case 4:
                return streamsView.getStreamsFile();
            case 5: {
                int mode = StreamsView.DEFAULT_ID;
                return streamsView.getStreamsFile();
            }
            case 6: {
                int mode = StreamsView.DEFAULT_ID;
                return streamsView.getStreamsFile();
            }
            case 7: {
                int mode = StreamsView.DEFAULT_ID;
                return streamsView.getStreamsFile();
            }
            default: {
                int mode = StreamsView.DEFAULT_ID;
                return streamsView.getStreamsFile();
            }
        }
    }

    @Override
    public void attach(Bookmarks bookmarks) {
        StreamsView streamsView = this.owner;
        // The bookmarks value is stored even when it is null, but the list is refreshed only for a
        // non-null set.
        streamsView.bookmarks = bookmarks;
        if (bookmarks != null) {
            streamsView.refreshList();
        }
    }
}
