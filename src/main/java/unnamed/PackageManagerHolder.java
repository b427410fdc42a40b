package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's PackageManager, reached through the SDK's application context, and package lookups
 * that answer null for a package that is not installed.
 */
public final class PackageManagerHolder {
    private PackageManagerHolder() {
    }

    public static PackageManager getPackageManager() {
        Context context = AppHelpers.getAppContext();
        return context == null ? null : context.getPackageManager();
    }

    /**
     * The installed package's info, or null when it is not installed.
     */
    public static PackageInfo findPackageInfo(String packageName) {
        try {
            return getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
