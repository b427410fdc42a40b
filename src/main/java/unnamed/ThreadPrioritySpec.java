package unnamed;

/**
 * The priority (android.os.Process) a StreamPipeThread of the priority kind sets for itself before
 * it runs its task.
 */
public final class ThreadPrioritySpec {
    public final int priority;

    public ThreadPrioritySpec(int priority) {
        this.priority = priority;
    }
}
