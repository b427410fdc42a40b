/*
 * Handles clicks on a bookmark row, with the byte given at construction choosing the action. Type
 * 0 stamps the entry's last-used time in seconds, saves the store, and starts the floating service
 * with the browser app and the entry's data before closing the window. Any other type hands
 * deletion to AppDeleteDialog, passing true when the bookmarks_ask_before_deletion preference
 * (default true) is off.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;

public final class BookmarkClickListener implements View.OnClickListener {

    public final byte type;
    public final BookmarkFragment activity;
    public final BookmarkEntry appData;

    public BookmarkClickListener(BookmarkFragment bookmarkFragment, BookmarkEntry bookmarkEntry, byte b) {
        this.type = b;
        this.activity = bookmarkFragment;
        this.appData = bookmarkEntry;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        BookmarkEntry bookmarkEntry = this.appData;
        BookmarkFragment bookmarkFragment = this.activity;
        switch (b) {
            case 0:
                // Records the use and opens the bookmark in the floating browser
                BookmarkStore store = bookmarkFragment.store;
                // A failure while recording the timestamp is ignored so the bookmark still opens.
                try {
                	bookmarkEntry.lastUsed = (System.currentTimeMillis() / 1000);
                	store.refreshBookmark(store.bookmarkStore);
                } catch (Exception e) {
                }
                
                BookmarkStore.initIconLoader();
                Intent i = new Intent(bookmarkFragment.getContext(), FloatingService.class);
                i.putExtra("APPID", "browser");
                i.putExtra("APPDATA", bookmarkEntry.toAppData());
                ServiceLauncher.startService(bookmarkFragment.getContext(), i);
                store.closeWindow();
                return;
            default:
                AppDeleteDialog.showDeleteConfirmOrClose(bookmarkFragment.getContext(), bookmarkFragment.store, !Preferences.get(bookmarkFragment.getContext(), "General").getBoolean("bookmarks_ask_before_deletion", true), new CallbackDispatcher(this, bookmarkEntry, (byte) 6));
                return;
        }
    }
}
