package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * Fills a BookmarkStore window once its bookmarks are read (BookmarkPersistence.load) or written
 * (BookmarkPersistence.save): the progress gives way to the list, rebuilt from the bookmarks and
 * filtered by the current filter text.
 */
public final class BookmarksReadyCallback implements BookmarkCallback2, SaveListener {
    public final BookmarkStore store;
    public final Context context;

    public BookmarksReadyCallback(BookmarkStore store, Context context) {
        this.store = store;
        this.context = context;
    }

    /**
     * Null bookmarks (unreadable) leave the list as it was; a closed window is left alone.
     */
    @Override
    public void attach(Bookmarks bookmarks) {
        BookmarkStore store = this.store;
        if (store.destroyed || store.rootView == null) {
            return;
        }
        store.rootView.findViewById(R.id.app28_progress).setVisibility(View.GONE);
        store.rootView.findViewById(R.id.app28_mainView).setVisibility(View.VISIBLE);
        if (bookmarks == null) {
            return;
        }
        store.bookmarkStore = bookmarks;
        BookmarkFragment adapter = new BookmarkFragment(store, (ArrayList<BookmarkEntry>) bookmarks.source);
        store.bookmarkList.setAdapter(adapter);
        store.updateEmptyState(adapter.getCount());
        if (store.filterInput != null && store.filterInput.getText().length() > 0) {
            adapter.getFilter().filter(store.filterInput.getText().toString());
        }
    }

    /**
     * Only a failed write shows the toast; the list is rebuilt either way.
     */
    @Override
    public void onSaved(boolean saved) {
        if (!saved) {
            Toast.makeText(this.context, R.string.common_error_save, Toast.LENGTH_LONG).show();
        }
        attach(this.store.bookmarkStore);
    }
}
