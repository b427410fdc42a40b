package unnamed;

public final class LazyValueHolder implements ValueSupplier {
    public static final ErrorLogger fallbackValue = new ErrorLogger();
    public static final KeyMarker defaultKey = new KeyMarker((byte) 1);
    public volatile ValueSupplier lazySource;
    public ErrorLogger valueCodec;

    @Override
    public final Object getValue() {
        // Every call is forwarded; lazySource must be set before the first getValue().
        return this.lazySource.getValue();
    }
}
