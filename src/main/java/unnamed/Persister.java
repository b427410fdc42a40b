package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

/**
 * Adds a bookmark once the bookmarks are read (BookmarkStore.saveBookmark with nothing loaded yet):
 * the bookmark is added and saved as saveBookmark does; unreadable bookmarks show the save error.
 * The completion runs either way.
 */
public final class Persister implements BookmarkCallback2 {
    public final Context context;
    public final AppDispatchRunnable completion;
    public final String title;
    public final String url;

    public Persister(Context context, AppDispatchRunnable completion, String title, String url) {
        this.context = context;
        this.completion = completion;
        this.title = title;
        this.url = url;
    }

    @Override
    public void attach(Bookmarks bookmarks) {
        if (bookmarks == null) {
            Toast.makeText(this.context, R.string.common_error_save, Toast.LENGTH_LONG).show();
            this.completion.run();
            return;
        }
        BookmarkStore.saveBookmark(this.context, this.title, this.url, bookmarks, this.completion);
    }
}
