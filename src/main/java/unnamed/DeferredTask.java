package unnamed;

/**
 * Task that refreshes the owner's ticker and then runs a callback.
 */
public final class DeferredTask extends ViewDispatcher {

    public final OfferwallFragment owner;
    public final Runnable callback;

    /**
     * @param owner
     *            The containing {@link OfferwallFragment}.
     */
    public DeferredTask(OfferwallFragment owner, Runnable callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object compute() {
        owner.ticker.getValue();

        return null;
    }

    @Override
    public final void onResult(Object payload) {
        callback.run();
    }

}
