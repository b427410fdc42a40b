// Stand-in for the mobile-ads SDK's internal task that tells a rewarded ad's listener it loaded, which AdLoadHandler names PendingAction, and (kind 14) the follow-up task MultiRoleHandler queues for an ad loader after a failed load; the SDK is not served here.
package unnamed;

// No ad ever loads, so it tells no one.
public class PendingAction implements Runnable {
    public PendingAction(byte kind, Object listener) {
    }

    @Override
    public void run() {
    }
}
