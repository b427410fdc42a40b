// Stand-in for the transport library's default scheduler, which AdLoadHandler and Bookmarks name SchedulerImpl; the library is not served here.
package unnamed;

import java.util.concurrent.Executor;

public class SchedulerImpl {
    public final Executor executor;
    public final Object backends;
    public final Object workScheduler;
    public final EventStore eventStore;
    public final EventStore guard;

    public SchedulerImpl(Executor executor, Object backends, Object workScheduler, EventStore eventStore, EventStore guard) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
