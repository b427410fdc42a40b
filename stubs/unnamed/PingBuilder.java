// Stand-in for the builder of the AppBrain SDK's ping message (PingMessage); the SDK is not served here.
package unnamed;

public final class PingBuilder extends MessageBuilder {
    public PingBuilder() {
        super(PingMessage.DEFAULT_INSTANCE);
    }
}
