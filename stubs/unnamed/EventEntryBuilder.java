// Stand-in for the AppBrain SDK's builder of its pending analytics event message (EventEntry); the SDK is not served here.
package unnamed;

public class EventEntryBuilder extends MessageBuilder {
    public EventEntryBuilder(EventEntry defaultInstance) {
        super(defaultInstance);
    }

    public void setState(int state) {
        copyOnWrite();
        EventEntry entry = (EventEntry) instance;
        entry.bitField0 |= 1;
        entry.state = state;
    }
}
