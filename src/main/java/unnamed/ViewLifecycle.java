package unnamed;

/**
 * Told when its owner is created and when pending work must be written out.
 */
public interface ViewLifecycle {
    void onCreate();

    void flush();
}
