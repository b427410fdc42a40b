package unnamed;

/**
 * One bookmark of the browser's bookmarks file: its title, address, star and the times (in whole
 * seconds) it was added and last opened.
 */
public final class BookmarkEntry {
    public String title;
    public String url;
    public boolean starred;
    public long addDate;
    public long lastUsed;

    public BookmarkEntry() {
    }

    // An entry read from the bookmarks file: addDate in seconds, as the file keeps it.
    public BookmarkEntry(long addDate, String title, String url, boolean starred) {
        this.addDate = addDate;
        this.title = title;
        this.url = url;
        this.starred = starred;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    // The browser opens the bookmark's address when started with it as APPDATA.
    public String toAppData() {
        return this.url;
    }

    // A list row shows the title over the address.
    public String primaryText() {
        return this.title;
    }

    public String secondaryText() {
        return this.url;
    }
}
