/*
 * Lifecycle states in ascending order, so ordinal comparisons tell which state is further along.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState() {
    }
}
