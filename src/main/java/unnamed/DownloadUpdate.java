package unnamed;

/**
 * An update of one window entry, handed to Bookmarks.onItemUpdated. A receiver that takes it calls
 * consume so no other receiver handles it.
 */
public final class DownloadUpdate {
    public final Entry entry = new Entry();
    public boolean consumed;

    public void consume() {
        consumed = true;
    }

    public static final class Entry {
        public AppWindow item;
    }
}
