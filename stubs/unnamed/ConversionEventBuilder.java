// Stand-in for the AppBrain SDK's builder of its conversion event message; the SDK is not served here.
package unnamed;

public final class ConversionEventBuilder extends MessageBuilder {
    public ConversionEventBuilder() {
        super(ConversionEvent.defaultInstance);
    }

    public void setLabel(String label) {
        copyOnWrite();
        ConversionEvent event = (ConversionEvent) instance;
        event.bitField |= 8;
        event.label = label;
    }
}
