package unnamed;

import java.util.ArrayList;

/**
 * Pairs a lifecycle with its list of observers, which starts empty.
 */
public final class LifecycleObservers {
    public final androidx.lifecycle.a lifecycle;
    public final ArrayList observers;

    public LifecycleObservers(androidx.lifecycle.a lifecycle) {
        this.lifecycle = lifecycle;
        this.observers = new ArrayList();
    }
}
