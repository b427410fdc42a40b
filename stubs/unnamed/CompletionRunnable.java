// Stand-in for the mobile-ads SDK's end of its ad-loading chain, run when there are no loader futures; the SDK is not served here, so there is nothing to finish.
package unnamed;

public final class CompletionRunnable implements Runnable {
    public final Object handler;
    public final byte kind;

    public CompletionRunnable(Object handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
