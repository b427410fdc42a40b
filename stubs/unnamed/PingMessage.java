// Stand-in for the AppBrain SDK's ping message (a status reason and its time, with their presence bits) that AppBrainPingStore builds and queues; the SDK is not served here, so nothing is sent.
package unnamed;

public final class PingMessage extends GeneratedMessage {
    public static final PingMessage DEFAULT_INSTANCE = new PingMessage();
    public int bitField0;
    public int reason;
    public long timestamp;

    /** 1 gives a new empty message, 4 a builder from the default instance; the rest answer null. */
    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return new PingMessage();
            case 4:
                return new PingBuilder();
            default:
                return null;
        }
    }
}
