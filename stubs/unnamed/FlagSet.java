// Stand-in for the AppBrain SDK's set of remote feature flags that InstallReferrerManager reads from FlagRegistry; the SDK is not served here and it holds no flag.
package unnamed;

public final class FlagSet {
}
