/*
 * Keeps a topics repository and starts each topics request as a coroutine task on a shared
 * dispatcher. The pending result is returned to the caller as a listenable future.
 */
package unnamed;

public final class Launcher
{
    public final AdsTopicsProvider repository;

    public Launcher(AdsTopicsProvider repository)
    {
    	this.repository = repository;
    }

    /**
     * Runs the request asynchronously and returns the pending result.
     */
    public j51 launch(GetTopicsRequest2 getTopicsRequest)
    {
        TaskDispatcher dispatcher = TaskDispatchers.primary;
        return AppUtils.asListenableFuture(CoroutineLauncher.launchCoroutine(ScopeFactory.create(DispatcherHolder.dispatcher), new SuspendTask(this, getTopicsRequest, null, (byte) 4), 3));
    }
}
