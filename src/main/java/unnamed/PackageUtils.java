package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Arrays;
import java.util.List;

/**
 * Package name prefixes, an installed package's version code and the hash of the app's signature.
 */
public final class PackageUtils {
    public static final List<String> prefixes = Arrays.asList("com.", "org.", "net.");

    private PackageUtils() {
    }

    /**
     * The version code of an installed package, or -1 when it is not installed.
     */
    public static int lookup(String packageName) {
        PackageInfo info = PackageManagerHolder.findPackageInfo(packageName);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Hash of the package's first signing certificate, 0 when it cannot be read.
     */
    public static int computeHash(String packageName) {
        try {
            PackageInfo info = PackageManagerHolder.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures == null || signatures.length == 0 ? 0 : Arrays.hashCode(signatures[0].toByteArray());
        } catch (Exception e) {
            return 0;
        }
    }
}
