// Stand-in for the mobile-ads SDK's internal flag type, which TaggedHolder names FlagSetting; the SDK is not served here.
package unnamed;

// A flag of the ad SDK; with no SDK it always reads as its default value.
public class FlagSetting {
    public final Object value;

    public FlagSetting(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
