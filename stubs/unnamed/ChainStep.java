// Stand-in for the mobile-ads SDK's step of its ad-loading chain (runs one loader future after the one before); the SDK is not served here, so no step ever runs.
package unnamed;

public final class ChainStep {
    public final Object loader;
    public final Object handler;
    public final Object step;
    public final byte kind;

    public ChainStep(Object loader, Object handler, Object step, byte kind) {
        this.loader = loader;
        this.handler = handler;
        this.step = step;
        this.kind = kind;
    }
}
