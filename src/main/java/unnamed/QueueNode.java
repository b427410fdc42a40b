package unnamed;

/** A thread queued on a billing future (zzo.t), linked to the next one. */
public final class QueueNode {
    public volatile Thread thread;
    public volatile QueueNode next;
}
