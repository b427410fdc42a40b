package unnamed;

/**
 * One row of the tally counters list: the file, its title, its date as text and
 * the counted total as text.
 */
public final class CounterRecord {
    public NoteFile file = null;
    public String title = null;
    public String date = null;
    public String count = null;
}
