package unnamed;

import android.content.Context;

/**
 * Reads and writes the bookmarks on a worker thread: load hands them (null when unreadable) to the
 * callback on the main thread, save writes them as HTML, fetches the icons and tells the listener
 * on the main thread whether they were written.
 */
public final class BookmarkPersistence {
    private BookmarkPersistence() {
    }

    public static void load(Context context, BookmarkSource source, BookmarkCallback2 callback) {
        new Thread(new DispatchTask(source, context, callback, (byte) 7)).start();
    }

    public static void save(Context context, Bookmarks bookmarks, BookmarkSource source, SaveListener listener) {
        new Thread(new DeferredAction(context, source, bookmarks.toHtml(), bookmarks, listener)).start();
    }
}
