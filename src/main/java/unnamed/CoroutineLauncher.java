/*
 * Starts coroutines for a CoroutineOwner. The owner's context is merged with an empty context. If
 * the result is not the default dispatcher itself and has no ContinuationInterceptor,
 * DispatcherHolder.defaultDispatcher is added so the block gets a dispatcher.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineLauncher {

    /**
     * Bit 2 of strategyFlags selects DEFAULT, and otherwise the mode is UNDISPATCHED. For example
     * flags 3 gives DEFAULT and flags 1 gives UNDISPATCHED. The started coroutine is returned to
     * the caller.
     */
    public static AsyncCoroutine launchCoroutine(CoroutineOwner owner, Function2 block, int strategyFlags) {
        StartMode startMode = StartMode.UNDISPATCHED;
        CoroutineContext dispatcher = EmptyCoroutineContext.INSTANCE;
        if ((strategyFlags & 2) != 0) {
            startMode = StartMode.DEFAULT;
        }
        CoroutineContext defaultContext = CoroutineContextUtils.mergeContexts(owner.getContext(), dispatcher, true);
        TaskDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        if (defaultContext != defaultDispatcher && defaultContext.get(ContinuationInterceptor.Key_2) == null) {
            defaultContext = defaultContext.plus(defaultDispatcher);
        }
        AsyncCoroutine d = (startMode == StartMode.LAZY) ? new LazyCoroutine(defaultContext, block) : new AsyncCoroutine(defaultContext, true);
        d.start(startMode, d, block);
        return d;
    }

    /**
     * Uses the same context setup, but always starts a DefaultCoroutine in DEFAULT mode and
     * returns nothing.
     */
    public static void launchDefault(CoroutineOwner owner, Function2 block) {
        CoroutineContext dispatcher = EmptyCoroutineContext.INSTANCE;
        StartMode startMode = StartMode.DEFAULT;
        CoroutineContext defaultContext = CoroutineContextUtils.mergeContexts(owner.getContext(), dispatcher, true);
        TaskDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        if (defaultContext != defaultDispatcher && defaultContext.get(ContinuationInterceptor.Key_2) == null) {
            defaultContext = defaultContext.plus(defaultDispatcher);
        }
        StartMode startMode2 = StartMode.DEFAULT;
        DefaultCoroutine dispatchedCoroutine = new DefaultCoroutine(defaultContext, true);
        dispatchedCoroutine.start(startMode, dispatchedCoroutine, block);
    }
}
