// Stand-in for the billing library's request that gives up after its timeout (TimeoutTask); the SDK is not served here.
package unnamed;

public class TimeoutTask {
    public BillingConnection connection;
    public int result = -1;

    public void deliverResult(int responseCode) {
        this.result = responseCode;
    }
}
