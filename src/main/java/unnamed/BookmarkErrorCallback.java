package unnamed;

import android.content.Context;

/**
 * Names the bookmarks file, bookmarks/bookmarks.html of the data folder, for a read or a write.
 * kind tells the calling site apart; every kind names the same file.
 */
public final class BookmarkErrorCallback implements BookmarkSource {
    public final Context context;
    public final byte kind;

    public BookmarkErrorCallback(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public NoteFile resolve() {
        return FileUtils.createFile(context, "bookmarks", "bookmarks.html");
    }
}
