// Stand-in for the mobile-ads SDK's internal app-open-ad config, which AdLoadHandler names AppOpenAdConfig; the SDK is not served here.
package unnamed;

public class AppOpenAdConfig {
}
