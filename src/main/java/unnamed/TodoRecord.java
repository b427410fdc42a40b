package unnamed;

/**
 * One row of the to-do lists list: the file, its title, its date as text and
 * how many items are ticked, as text.
 */
public final class TodoRecord {
    public NoteFile file = null;
    public String title = null;
    public String date = null;
    public String completed = null;
}
