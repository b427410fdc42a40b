/*
 * Decorates a ScheduledExecutorService so that every scheduling call wraps the work in a task
 * object. It returns a ScheduledTaskFuture pairing that task with the executor's own future.
 * One-shot work becomes a CallableTask and repeating work a RepeatingTask. close shuts the wrapper
 * down through StreamUtils.shutdownAndWait.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhdj;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorWrapper extends ExecutorDecorator implements zzhdj {

    public final ScheduledExecutorService executor;

    public ScheduledExecutorWrapper(ScheduledExecutorService executor) {
        super(executor);
        this.executor = executor;
    }

    @Override
    public final ScheduledFuture schedule(final Runnable runnable, long delay, TimeUnit unit) {
        // Executors.callable turns the Runnable into a Callable returning null, so both one-shot
        // overloads share the CallableTask path.
        CallableTask task = new CallableTask(Executors.callable(runnable, null));
        ScheduledFuture future = (this.executor).schedule(task, delay, unit);
        return (ScheduledFuture)(new ScheduledTaskFuture(task, future));
    }

    @Override
    public final ScheduledTaskFuture schedule(final Callable callable, long delay, TimeUnit unit) {
        CallableTask task = new CallableTask(callable);
        ScheduledFuture future = this.executor.schedule(task, delay, unit);
        return new ScheduledTaskFuture(task, future);
    }



    @Override
    public final ScheduledFuture scheduleAtFixedRate(final Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        // The fixed-rate and fixed-delay overloads differ only in the executor method called; both
        // wrap the Runnable in a RepeatingTask.
        RepeatingTask task = new RepeatingTask(runnable);
        ScheduledFuture future = (this.executor).scheduleAtFixedRate(task, initialDelay, period, unit);
        return (ScheduledFuture)((new ScheduledTaskFuture(task, future)));
    }


    @Override
    public final ScheduledFuture scheduleWithFixedDelay(final Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        RepeatingTask task = new RepeatingTask(runnable);
        ScheduledFuture future = (this.executor).scheduleWithFixedDelay(task, initialDelay, delay, unit);
        return (ScheduledFuture)(new ScheduledTaskFuture(task, future));
    }

    @Override
    public final void close() {
        // Passes this wrapper, not the raw executor, to the shutdown helper.
        StreamUtils.shutdownAndWait(this);
    }
}
