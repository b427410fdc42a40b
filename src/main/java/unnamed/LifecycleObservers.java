/*
 * Pairs a lifecycle with a list of observers. The list starts empty, and this class never adds to
 * it.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleObservers {
    public final androidx.lifecycle.Lifecycle lifecycle;
    public final ArrayList observers;

    public LifecycleObservers(androidx.lifecycle.Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        this.observers = new ArrayList();
    }
}
