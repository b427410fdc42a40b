package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selvalix.android.flapps.R;

/**
 * A browser window's callbacks: names the bookmarks file and takes the bookmarks read from it
 * (the bookmark buttons are recoloured), closes the window once closing is confirmed, tells
 * whether a captured screen was saved, and the tabs button shows or hides the tab bar.
 */
public final class BrowserCallback implements BookmarkSource, BookmarkCallback2, Dispatchable, ListRenderer, View.OnClickListener {
    public final BrowserApp browser;

    public BrowserCallback(BrowserApp browser) {
        this.browser = browser;
    }

    @Override
    public NoteFile resolve() {
        return BookmarkStore.getBookmarksFile(browser.getContext());
    }

    @Override
    public void attach(Bookmarks bookmarks) {
        browser.bookmarks = bookmarks;
        browser.updateBookmarkButtons();
    }

    @Override
    public void dispatch() {
        browser.getWindow().close();
    }

    @Override
    public void show(Object list) {
        Toast.makeText(browser.getContext(), list != null ? R.string.common_saved : R.string.common_error_save, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        ServiceConnectionManager tabs = browser.tabSwitcher;
        if (tabs != null) {
            tabs.hideTabs = !tabs.hideTabs;
            tabs.showTab(browser.currentTabIndex);
        }
    }
}
