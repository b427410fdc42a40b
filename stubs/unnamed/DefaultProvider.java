// Stand-in for the mobile-ads SDK's default-value provider that MultiRoleHandler kind 24 wraps; the SDK is not served here and it provides nothing.
package unnamed;

public final class DefaultProvider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    private DefaultProvider() {
    }
}
