// Stand-in for the AppBrain SDK's registry of remote feature flags (its default set); the SDK is not served here, so the set is empty.
package unnamed;

public final class FlagRegistry {
    public static final FlagSet defaults = new FlagSet();

    private FlagRegistry() {
    }
}
