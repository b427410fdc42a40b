// Stand-in for the AppBrain SDK's offerwall bridge tasks (kind 0 report the impression, 1 close, 2 show the offerwall); the SDK is not served here, so none does anything.
package unnamed;

public final class OfferWallTask implements Runnable {
    public final Object bridge;
    public final byte kind;

    public OfferWallTask(Object bridge, byte kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
