/*
 * Wraps a NightFilterPlugin by passing it to PluginWrapper's constructor, adding nothing else.
 */
package unnamed;

public final class WrappedAdapter extends PluginWrapper {
    public WrappedAdapter(NightFilterPlugin plugin) {
        super(plugin);
    }
}
