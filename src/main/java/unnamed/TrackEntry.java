package unnamed;

/**
 * One track of the music player's queue: a stream URL with the name of its #EXTINF line, or a
 * resolved document. Two entries are equal when their keys (URL or document URI) are.
 */
public final class TrackEntry {
    public final boolean isDocument;
    public final FolderPager document;
    public final String url;
    public final String name;
    public final String key;

    public TrackEntry(String url, String name) {
        this.isDocument = false;
        this.document = null;
        this.url = url;
        this.name = name;
        this.key = url;
    }

    public TrackEntry(FolderPager document) {
        this.isDocument = true;
        this.document = document;
        this.url = null;
        this.name = document.getCurrent().getName();
        this.key = document.getCurrent().getUri().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackEntry && key != null && key.equals(((TrackEntry) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
