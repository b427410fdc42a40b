// Stand-in for the mobile-ads SDK's internal rewarded-ad config, which AdLoadHandler names RewardedAdConfig; the SDK is not served here.
package unnamed;

public class RewardedAdConfig {
}
