// Stand-in for the AppBrain SDK's main-thread task that records which offer the offerwall page shows (OfferWallBridge.setVisibleAppIndex); the SDK is not served here, so nothing is recorded.
package unnamed;

public final class VisibleIndexTask implements Runnable {
    public final Object bridge;
    public final int visibleIndex;
    public final byte kind;

    public VisibleIndexTask(Object bridge, int visibleIndex, byte kind) {
        this.bridge = bridge;
        this.visibleIndex = visibleIndex;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
