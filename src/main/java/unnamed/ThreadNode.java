package unnamed;

/** A thread waiting on an AbstractFuture, linked to the one before it. */
public final class ThreadNode {
    public volatile Thread thread;
    public volatile ThreadNode prev;
}
