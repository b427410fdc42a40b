package unnamed;

/**
 * Message builder whose label is read from the built instance.
 */
public final class PluginItem extends MessageBuilder {

    public final String getLabel() {
        return ((PluginItemMessage) this.instance).label;
    }

    public PluginItem(tj2 s) {
        super(s);
    }
}
