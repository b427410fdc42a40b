/*
 * Shared executors created when the class loads: one single-thread executor and one fixed pool of
 * two threads, each with its own NamedThreadFactory.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {
	public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 4));
	public static final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(2, new NamedThreadFactory((byte) 5));
}
