// Stand-in for the AppBrain SDK's task that shows a received app alert on the main thread; the SDK is not served here, so nothing is shown.
package unnamed;

public final class PayloadTask implements Runnable {
    public final byte kind;
    public final Object payload;

    public PayloadTask(byte kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
    }
}
