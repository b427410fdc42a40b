/*
 * Holds one zzgfv instance, created at class load and shared process-wide.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgfv;

public abstract class SharedInstances {
    public static final zzgfv sharedSdk = new zzgfv();
}
