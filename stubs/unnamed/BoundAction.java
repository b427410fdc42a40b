// Stand-in for the mobile-ads SDK's focus listener of its overlay service connection (bound to the OverlayLauncher); the SDK is not served here, so it listens to nothing.
package unnamed;

public final class BoundAction {
    public final byte kind;
    public final Object target;

    public BoundAction(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
