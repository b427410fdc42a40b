// Stand-in for the AppBrain SDK's ping-store tasks (kind 1 its lock step, kind 2 the deadline check AppBrainPingStore schedules); the SDK is not served here, so neither does anything.
package unnamed;

public final class StoreTask implements Runnable {
    public final Object store;
    public final byte kind;

    public StoreTask(Object store, byte kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
