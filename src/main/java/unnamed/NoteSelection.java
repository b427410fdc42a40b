package unnamed;

/**
 * One row of the notes list: the note file, its title and its modified date as text.
 */
public final class NoteSelection {
    public NoteFile file = null;
    public String title = null;
    public String date = null;
    /** Text the filter matches instead of the title, when set. */
    public String text = null;
}
