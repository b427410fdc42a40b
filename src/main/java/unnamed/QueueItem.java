package unnamed;

/**
 * An entry of the music player's queue: its id (unique in the process) and its TrackEntry.
 */
public final class QueueItem {
    public final int first;
    public final Object second;

    public QueueItem(int first, Object second) {
        this.first = first;
        this.second = second;
    }
}
