// Stand-in for the transport runtime's task that hands one event to its scheduler, which Bookmarks.send names ScheduleRunnable; the billing library's logging is not served here, so nothing is sent.
package unnamed;

public final class ScheduleRunnable implements Runnable {
    public ScheduleRunnable(Object scheduler, Object target, Object callback, Object event) {
    }

    @Override
    public void run() {
    }
}
