package unnamed;

/**
 * Told when its owner is created.
 */
public interface ViewLifecycle {
    void onCreate();
}
