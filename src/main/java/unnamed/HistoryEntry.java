package unnamed;

/**
 * One entry of a SearchHistory: its text (a search, a number, a page address), an optional detail
 * (the page title) and when it was added. Entries are equal by text alone.
 */
public final class HistoryEntry {
    public final String text;
    public final String detail;
    public final long timestamp;

    public HistoryEntry(String text, String detail, long timestamp) {
        this.text = text;
        this.detail = detail;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistoryEntry)) {
            return false;
        }
        String other = ((HistoryEntry) o).text;
        return text == null ? other == null : text.equals(other);
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
