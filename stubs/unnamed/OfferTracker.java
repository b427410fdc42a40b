// Stand-in for the AppBrain SDK's tracker of an offerwall's impression; the SDK is not served here, so nothing is tracked.
package unnamed;

public final class OfferTracker {
    public final int count;
    public final byte kind;

    public OfferTracker(int count, byte kind) {
        this.count = count;
        this.kind = kind;
    }
}
