/*
 * Groups counter state; increment() raises total while holding the instance's lock.
 */
package unnamed;

public final class RequestCounter {

	public int lastState;
	public boolean enabled;
	public int maxCount;
	public int total;

	/**
	 * Increments the counter.
	 */
	public final synchronized void increment() {
		total++;
	}

}
