// Stand-in for the AppBrain SDK's app-alert message (a protobuf-lite message there) that AppBrainService reads from an alarm intent and ActionClickListener3 shows (message, type); the SDK is not served here, so no alert is ever read.
package unnamed;

public final class AlertData extends GeneratedMessage {
    public static final AlertData defaultInstance = new AlertData();

    // The alert's text or link, and its display type.
    public String message;
    public int type;

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        return methodToInvoke == 1 ? new AlertData() : defaultInstance;
    }
}
