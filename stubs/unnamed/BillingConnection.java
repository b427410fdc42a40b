// Stand-in for the billing library's service connection (BillingConnection): its state and failure log; the SDK is not served here.
package unnamed;

import com.google.android.gms.internal.play_billing.zzjs;

// Nothing is paid here; a failure is not logged anywhere.
public class BillingConnection {
    public int connectionState;
    // The billing test companion's override service and its connection state (2 connected, 0 not).
    public com.google.android.gms.internal.play_billing.zzba overrideService;
    public int overrideState;

    public void setConnectionState(int state) {
        this.connectionState = state;
    }

    public void logFailure(int responseCode, zzjs reason) {
    }

    public void recordEvent(int event) {
    }
}
