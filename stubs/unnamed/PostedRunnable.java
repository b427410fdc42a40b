// Stand-in for the mobile-ads SDK's wrapper of a task an overlay service connection posts to the main thread; it runs the task.
package unnamed;

public final class PostedRunnable implements Runnable {
    public final Object owner;
    public final Runnable task;
    public final byte kind;

    public PostedRunnable(Object owner, Runnable task, byte kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
