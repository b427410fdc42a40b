package unnamed;

/** The head of an AbstractFuture's listener list (AbstractFuture.listeners). */
public final class SyncOwner {
}
