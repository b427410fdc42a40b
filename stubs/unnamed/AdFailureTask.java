// Stand-in for the mobile-ads SDK's internal task that tells an ad's listeners of a failed load, which AdLoadHandler names AdFailureTask; the SDK is not served here.
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

// No listener is registered, so it tells no one.
public class AdFailureTask implements Runnable {
    public AdFailureTask(Object handler, zze error, byte kind) {
    }

    @Override
    public void run() {
    }
}
