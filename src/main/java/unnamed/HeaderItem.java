package unnamed;

/**
 * The item Bookmarks.onItemUpdated matches an updated window against by its app id.
 */
public interface HeaderItem {
    String getId();
}
