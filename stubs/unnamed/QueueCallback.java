// Stand-in for the AppBrain SDK's queue callback, which AdLoadHandler names QueueCallback; the SDK is not served here.
package unnamed;

public class QueueCallback {
    public final Object queue;

    public QueueCallback(byte kind, Object queue) {
        this.queue = queue;
    }
}
