/*
 * Wraps one of two deferred jobs, chosen by kind, so that it can run as a Callable. Kind 0 asks
 * the content provider at the client's providerUri to run its "reload" method and returns the
 * provider's Bundle reply. Any other kind treats the payload as a JavaScript reply proxy boundary
 * object and wraps it in the androidx.webkit proxy implementation.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class CallableTask implements Callable {
    public final byte kind;

    public final Object payload;

    public CallableTask(byte kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object call() {

        switch (this.kind) {
            case 0: {
                return ((PrefsProviderClient) this.payload).context.getContentResolver().call(((PrefsProviderClient) this.payload).providerUri, "reload", null, null);
            }
            default: {
                final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) this.payload;
                return new androidx.webkit.internal.JavaScriptReplyProxyImpl(jsReplyProxyBoundaryInterface);
            }
        }
    }
}
