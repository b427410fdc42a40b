// Stand-in for the AppBrain SDK's offer check result (packages on offer and their data, installed count, success); the SDK is not served here.
package unnamed;

import java.util.List;

public class OfferResult {
    public List packages;
    public List packageData;
    public int installedCount;
    public boolean success;
}
