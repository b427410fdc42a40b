// Stand-in for the mobile-ads SDK's internal pending ad load, which AdLoadHandler names PendingAdLoad; the SDK is not served here.
package unnamed;

public class PendingAdLoad {
    public final Object setup;
    public final Object component;

    public PendingAdLoad(Object setup, Object component, byte kind) {
        this.setup = setup;
        this.component = component;
    }
}
