/*
 * Holds one process-wide cached thread pool plus a per-instance executor field that starts null.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public ExecutorService executor;
}
