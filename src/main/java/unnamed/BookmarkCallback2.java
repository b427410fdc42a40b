package unnamed;

/**
 * Receives the bookmarks once they are read; null when they could not be read.
 */
public interface BookmarkCallback2 {
    void attach(Bookmarks bookmarks);
}
