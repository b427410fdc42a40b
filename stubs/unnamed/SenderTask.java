// Stand-in for the AppBrain SDK's task that sends the queued app events and then runs its callback; the SDK is not served here, so nothing is sent and the callback runs at once.
package unnamed;

public final class SenderTask implements Runnable {
    public final byte kind;
    public final AppEventSender sender;
    public final Runnable callback;
    public final boolean force;

    public SenderTask(byte kind, AppEventSender sender, Runnable callback, boolean force) {
        this.kind = kind;
        this.sender = sender;
        this.callback = callback;
        this.force = force;
    }

    @Override
    public void run() {
        callback.run();
    }
}
