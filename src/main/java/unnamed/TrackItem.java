package unnamed;

/**
 * One recording of the player list (AppListPopup.apps): the title shown and the file played.
 */
public final class TrackItem {
    public final String title;
    public final NoteFile media;

    public TrackItem(String title, NoteFile media) {
        this.title = title;
        this.media = media;
    }
}
