package unnamed;

/**
 * Told about content of the Bookmarks holder that Bookmarks.setListener keeps; it declares no call.
 */
public interface ContentListener {
}
