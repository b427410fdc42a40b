/*
 * Adapts a plain Executor into a coroutine dispatcher. dispatch hands each task to the executor.
 * When the executor refuses a task, the job found in the coroutine context is cancelled with a
 * CancellationException and the task is sent to SharedDispatchers.FALLBACK instead. close shuts
 * the executor down only when it is an ExecutorService, and equality and hashing follow the
 * identity of the wrapped executor.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher extends ExecutorDispatcherBase implements Marker {

    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method method = ReflectionCache.removeOnCancelMethod;
        try {
            ScheduledThreadPoolExecutor scheduledExecutor = null;
            // Only a ScheduledThreadPoolExecutor gets the cached
            // ReflectionCache.removeOnCancelMethod invoked with true. When that method is null
            // nothing is called, and any Throwable from the reflective call is swallowed so
            // construction still succeeds.
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledExecutor = (ScheduledThreadPoolExecutor) executor;
            }

            if (scheduledExecutor != null) {
                Method removeOnCancel = ReflectionCache.removeOnCancelMethod;
                if (removeOnCancel != null) {
                    removeOnCancel.invoke(scheduledExecutor, true);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void close() {
        Executor obj = this.executor;
        ExecutorService executorService = obj instanceof ExecutorService ? (ExecutorService) obj : null;

        if (executorService != null) {
            executorService.shutdown();
        }

    }

    @Override
    public final boolean equals(Object other) {
        // Two dispatchers are equal only when they wrap the very same executor object. This
        // matches the identityHashCode used by hashCode.
        return other instanceof ExecutorDispatcher && ((ExecutorDispatcher) other).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable task) {

        try {
            this.executor.execute(task);
        } catch (RejectedExecutionException e) {
            // The rejection is kept as the cause. The task still runs on the fallback dispatcher,
            // so it is not dropped.
            Throwable cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            JobElement job = (JobElement) context.get(JobKey.KEY);
            if (job != null) {
                ((CoroutineJob2) job).cancel(cancellationException);
            }

            SharedDispatchers.FALLBACK.dispatch(context, task);
        }

    }
}
