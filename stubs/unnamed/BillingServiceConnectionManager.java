// Stand-in for the billing library's service connection manager ("ServiceConnMgrImpl": the bound service, its death recipient and bound flag); the SDK is not served here.
package unnamed;

// No billing service is ever bound, so service stays null and nothing is told of a disconnect.
public class BillingServiceConnectionManager {
    public Object service;
    public ServiceDeathRecipient deathRecipient;
    public boolean bound;

    public void enqueueToMainThread(Runnable task) {
        task.run();
    }

    public void notifyOnDisconnected() {
    }
}
