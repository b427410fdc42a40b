// Stand-in for the mobile-ads SDK's internal task that tells an ad's listeners of a finished load, which AdLoadHandler names AdLoadedTask; the SDK is not served here.
package unnamed;

// No ad ever loads, so it tells no one.
public class AdLoadedTask implements Runnable {
    public AdLoadedTask(Object handler, byte kind) {
    }

    @Override
    public void run() {
    }
}
