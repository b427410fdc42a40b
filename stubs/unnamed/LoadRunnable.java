// Stand-in for the AppBrain SDK's steps that fetch and load the offerwall page; the SDK is not served here, so no page loads.
package unnamed;

public final class LoadRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public LoadRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
