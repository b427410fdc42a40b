/*
 * Message builder that starts from the settings message's default instance.
 */
package unnamed;

public final class PaintAppSettings extends MessageBuilder {
    public PaintAppSettings() {
        super(SettingsMessage.DEFAULT_INSTANCE);
    }
}
