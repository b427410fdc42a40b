package unnamed;

/** Identity-checked singleton provider. */
public final class SingletonProvider implements ValueProvider {
  /**
   * Sentinel that no delegate can return, so a null result is cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider delegate;
  public volatile Object instance;

  /**
   * Returns a provider that scopes the results of the given delegate to a single instance.
   */
  public static ValueProvider wrap(ValueProvider delegate) {
    // Wrapping an already wrapped provider returns it unchanged, so there is never a second
    // caching layer.
    if (delegate instanceof SingletonProvider) {
      return delegate;
    }
    SingletonProvider result = new SingletonProvider();
    result.instance = UNINITIALIZED;
    result.delegate = delegate;
    return result;
  }

  @Override
  public final Object get() {
    // Read once into a local, so the common initialized path touches the volatile field only once.
    Object currentInstance = instance;
    if (currentInstance == UNINITIALIZED) {
      synchronized (this) {
        currentInstance = instance;
        if (currentInstance == UNINITIALIZED) {
          // Called while holding the lock. A reentrant call from the same thread can set instance
          // before this returns.
          currentInstance = delegate.get();
          Object previousInstance = instance;
          // See if it has been initialized recursively in the mean time.
          if (previousInstance != UNINITIALIZED) {
            if (previousInstance != currentInstance) {
              throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + previousInstance
                    + " & "
                    + currentInstance
                    + ". This is likely due "
                    + "to a circular dependency.");
            }
          }
          instance = currentInstance;
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }

    return currentInstance;
  }
}
