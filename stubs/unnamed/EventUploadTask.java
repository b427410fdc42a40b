// Stand-in for the AppBrain SDK's delayed ping-store tasks: kind 1 stores an event (ModeHandler's conversion event, AppBrainPingStore's ping) for upload after a delay, kind 0 posts the store's deadline check on its handler after a delay; the SDK is not served here, so nothing is stored or sent.
package unnamed;

public final class EventUploadTask implements Runnable {
    public final Object store;
    public final Object event;
    public final long delayMillis;
    public final byte kind;

    public EventUploadTask(Object store, Object event, long delayMillis, byte kind) {
        this.store = store;
        this.event = event;
        this.delayMillis = delayMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
