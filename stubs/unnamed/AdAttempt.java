// Stand-in for the AppBrain SDK's one mediated interstitial attempt (its adapter, offer and state); the SDK is not served here, so an attempt only ever fails or times out.
package unnamed;

import android.app.Activity;

public final class AdAttempt {
    public final Activity activity;
    public final Object adapterEntry;
    public final Object offer;
    public final Object callback;
    public LoadState state;
    public final long timeoutMs = 10000L;

    public AdAttempt(Activity activity, Object adapterEntry, Object offer, Object callback) {
        this.activity = activity;
        this.adapterEntry = adapterEntry;
        this.offer = offer;
        this.callback = callback;
    }

    // Nothing is loading, so there is nothing to stop.
    public void cancel() {
    }

    public void fail(ErrorReason reason) {
        state = LoadState.FAILED;
    }
}
