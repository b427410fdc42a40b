// Stand-in for the AppBrain SDK's builder of its settings event message (SettingsMessage); the SDK is not served here.
package unnamed;

public class SettingsMessageBuilder extends MessageBuilder {
    public SettingsMessageBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
