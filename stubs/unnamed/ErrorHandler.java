// Stand-in for the mobile-ads SDK's fallback of its ad-loading chain (hands a step's failure to the load handler so the chain goes on); the SDK is not served here, so no chain runs.
package unnamed;

public final class ErrorHandler {
    public final byte kind;
    public final Object handler;

    public ErrorHandler(byte kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }
}
