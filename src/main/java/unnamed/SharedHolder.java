/*
 * Holds one zzfmr instance, created at class load and shared through a static field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfmr;

public abstract class SharedHolder {
    public static final zzfmr sharedInstance = new zzfmr();
}
