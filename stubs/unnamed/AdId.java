// Stand-in for the AppBrain ad SDK's ad id, which SwitchRunnable names AdId; the SDK is not served here.
package unnamed;

// An ad id says whether it is a banner id; with no SDK no id is one.
public class AdId {
    public final boolean isBanner = false;
}
