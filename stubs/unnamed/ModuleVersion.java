// Stand-in for the mobile-ads SDK's module version code that MultiRoleHandler kind 24 reads; the SDK is not served here.
package unnamed;

public final class ModuleVersion {
    public static final int CODE = 0;

    private ModuleVersion() {
    }
}
