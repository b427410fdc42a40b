package unnamed;

/**
 * Says which file holds the bookmarks to read or write.
 */
public interface BookmarkSource {
    NoteFile resolve();
}
