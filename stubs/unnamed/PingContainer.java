// Stand-in for the AppBrain SDK's stored ping file message that AppBrainPingStore reads and writes as "com.appbrain.ping"; the SDK is not served here, so it holds nothing.
package unnamed;

public final class PingContainer extends GeneratedMessage {
    public static final PingContainer DEFAULT_INSTANCE = new PingContainer();

    /** 1 gives a new empty message, 4 a builder from the default instance; the rest answer null. */
    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return new PingContainer();
            case 4:
                return new PingContainerBuilder();
            default:
                return null;
        }
    }
}
