/*
 * A Runnable that delivers a host string and a bundle to a RemoteCallbackStub's callback when run,
 * so the delivery can be posted elsewhere.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredBundleTask implements Runnable {
    public final byte mode;
    public final RemoteCallbackStub setterClient;
    public final String host;
    public final Bundle data;

    public DeferredBundleTask(
            RemoteCallbackStub bundleCallback,
            String hostNullable,
            Bundle data,
            byte mode) {
        this.mode = mode;
        this.setterClient = bundleCallback;
        this.host = hostNullable;
        this.data = data;
    }

    @Override
    public final void run() {
        // Mode 0 calls onMessage and any other mode calls onExtraMessage. The callback field is
        // read at run time, not when the task is built.
        if (mode != 0) {
            setterClient.callback.onExtraMessage(host, data);
        } else {
            setterClient.callback.onMessage(host, data);
        }
    }
}
