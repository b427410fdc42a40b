package unnamed;

/**
 * Told when a task has finished and whether it succeeded.
 */
public interface TaskListener {

    void onFinished();

    void onResult(boolean success);
}
