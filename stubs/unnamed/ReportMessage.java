// Stand-in for the AppBrain SDK's offer check report message (a protobuf-lite message there: status); the SDK is not served here.
package unnamed;

public final class ReportMessage extends GeneratedMessage {
    public static final ReportMessage DEFAULT_INSTANCE = new ReportMessage();

    /** Presence bits: 2 status. */
    public int bitField;
    public String status = "";

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return new ReportMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
