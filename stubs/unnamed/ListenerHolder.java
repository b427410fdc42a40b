// Stand-in for the mobile-ads SDK's internal listener holder, which AdLoadHandler names ListenerHolder; the SDK is not served here.
package unnamed;

public class ListenerHolder {
    public final Object listener;
    public final Object extra;

    public ListenerHolder(Object listener, Object extra) {
        this.listener = listener;
        this.extra = extra;
    }
}
