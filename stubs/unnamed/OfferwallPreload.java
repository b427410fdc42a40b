// Stand-in for the AppBrain SDK's one-time preparation that OfferwallFragment's ticker runs before the offerwall page loads; the SDK is not served here, so nothing is prepared and it answers TRUE (LazySupplier keeps only a non-null value).
package unnamed;

public final class OfferwallPreload implements ValueSupplier {
    public final Object fragment;

    public OfferwallPreload(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getValue() {
        return Boolean.TRUE;
    }
}
