// Stand-in for the builder of the AppBrain SDK's stored ping file message (PingContainer); the SDK is not served here.
package unnamed;

public final class PingContainerBuilder extends MessageBuilder {
    public PingContainerBuilder() {
        super(PingContainer.DEFAULT_INSTANCE);
    }
}
