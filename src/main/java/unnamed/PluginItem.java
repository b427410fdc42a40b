/*
 * A MessageBuilder over an ImpMessage whose getLabel reads the label of the wrapped instance.
 */
package unnamed;

public final class PluginItem extends MessageBuilder {

    public final String getLabel() {
        return ((ImpMessage) this.instance).label;
    }

    public PluginItem(ImpMessage s) {
        super(s);
    }
}
