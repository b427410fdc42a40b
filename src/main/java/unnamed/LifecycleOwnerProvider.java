/*
 * Exposes a Lifecycle so callers can observe its owner's lifecycle state.
 */
package unnamed;

public interface LifecycleOwnerProvider {
    androidx.lifecycle.Lifecycle getLifecycle();
}
