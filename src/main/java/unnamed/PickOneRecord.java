package unnamed;

/**
 * One row of the pick-one sets list: the file, its title, its date as text and
 * the number of choices.
 */
public final class PickOneRecord {
    public NoteFile file = null;
    public String title = null;
    public String date = null;
    public int count = 0;
}
