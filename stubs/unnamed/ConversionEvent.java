// Stand-in for the AppBrain SDK's conversion event message (a protobuf-lite message there: type, timestamp and label); the SDK is not served here, so none is ever sent.
package unnamed;

public final class ConversionEvent extends GeneratedMessage {
    public static final ConversionEvent defaultInstance = new ConversionEvent();

    // 2 marks type as set, 4 timestamp, 8 label.
    public int bitField;
    public int type;
    public long timestamp;
    public String label = "";

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        if (methodToInvoke == 1) {
            return new ConversionEvent();
        }
        if (methodToInvoke == 4) {
            return new ConversionEventBuilder();
        }
        return defaultInstance;
    }
}
