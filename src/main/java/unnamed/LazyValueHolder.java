package unnamed;

public final class LazyValueHolder implements ValueSupplier {
    public static final ErrorLogger fallbackValue = new ErrorLogger((byte) 14);
    public static final KeyMarker defaultKey = new KeyMarker((byte) 1);
    public volatile ValueSupplier lazySource;
    public ErrorLogger valueCodec;

    @Override
    public final Object get() {
        // Every call is forwarded; lazySource must be set before the first get().
        return this.lazySource.get();
    }
}
