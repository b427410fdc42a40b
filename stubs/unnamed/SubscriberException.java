// Stand-in for the protobuf-lite exception of AppBrain's bundled protobuf runtime for a message missing required fields, whose message AppBrainPingStore passes on when a read ping is rejected.
package unnamed;

public final class SubscriberException extends RuntimeException {
    public SubscriberException() {
        super("Message was missing required fields.");
    }
}
