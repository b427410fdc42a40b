// Stand-in for the mobile-ads SDK's internal flag type, which TaggedHolder names FlagSetting; the SDK is not served here.
package unnamed;

public class FlagSetting {
}
