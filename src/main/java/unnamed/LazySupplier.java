/*
 * Caches the first non-null value from delegate using double-checked locking. The volatile read
 * skips the lock once a value is set, and the second check inside the lock stops two threads from
 * both calling the delegate. A null result is not cached, so the delegate is asked again next
 * time.
 */
package unnamed;

public final class LazySupplier implements ValueSupplier {
    public final ValueSupplier delegate;
    public volatile Object value;
    public volatile boolean initialized;

    public LazySupplier(ValueSupplier delegate) {
        this.initialized = false;
        this.delegate = delegate;
    }

    @Override
    public final Object getValue() {
        Object result = this.value;
        if (result == null) {
            synchronized(this) {
                result = this.value;
                if (result == null) {
                    result = this.delegate.getValue();
                    this.value = result;
                    this.initialized = true;
                }
            }
        }

        return result;
    }
}
