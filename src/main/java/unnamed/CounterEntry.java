package unnamed;

/**
 * One row of the tally counters list: the counter's file (counters/counter_*.json), which the
 * row's menu duplicates or deletes and the open counter windows are matched against.
 */
public final class CounterEntry {
    public NoteFile source = null;
}
