// Stand-in for the AppBrain SDK's pending analytics event message (EventEntry: state, start time, category, label); the SDK is not served here.
package unnamed;

public final class EventEntry extends GeneratedMessage {
    public static final EventEntry DEFAULT_INSTANCE = new EventEntry();

    /** Presence bits: 1 state, 2 timestamp, 4 category, 8 label. */
    public int bitField0;
    public int state;
    public long timestamp;
    public String category = "";
    public String label = "";

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return new EventEntry();
            case 4:
                return new EventEntryBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
