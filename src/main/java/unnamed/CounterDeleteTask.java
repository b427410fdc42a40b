package unnamed;

/**
 * A row of the tally counters list whose window is looked for: MediaSessionHolder kind 7 shows the
 * open counter window that has this row's file.
 */
public final class CounterDeleteTask {
    public final CounterRecord item;

    public CounterDeleteTask(CounterRecord item) {
        this.item = item;
    }
}
