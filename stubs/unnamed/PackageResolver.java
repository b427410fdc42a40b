// Stand-in for the mobile-ads SDK's custom-tabs package lookup (PackageResolver); the SDK is not served here.
package unnamed;

import android.content.Context;

// No custom-tabs service is used for ads, so none is found.
public final class PackageResolver {
    public static String findCustomTabsPackage(Context context) {
        return null;
    }
}
