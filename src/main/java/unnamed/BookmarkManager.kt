package unnamed

import android.content.Context

/**
 * The bookmarked locations of the file browsers (name and saved path of each); the browsers of one
 * file-manager window share one manager.
 */
class BookmarkManager(val context: Context, val loader: FileLoader) {
    val bookmarks = ArrayList<BookmarkItem>()
}
