package unnamed;

/** Work a service posts to the core's handler thread; it runs only while the core is enabled. */
public interface ServiceRunnable extends Runnable {
}
