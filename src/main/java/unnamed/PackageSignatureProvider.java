/*
 * Returns an installed package's signatures by querying PackageManager with GET_SIGNATURES; an
 * unknown package name propagates NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureProvider extends SignatureSource {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return pi.signatures;
    }
}
