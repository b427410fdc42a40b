package unnamed;

/**
 * The state of a future completed by MediaUtils' compare-and-set helpers: its value (null while
 * pending), its listeners and its waiting threads.
 */
public abstract class AbstractFuture {
    public volatile Object value;
    public volatile SyncOwner listeners;
    public volatile ThreadNode waiters;
}
