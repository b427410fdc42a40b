/*
 * Holds one shared zzgqv instance, created once at class load.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgqv;

public abstract class AdsConstants {
   public static final zzgqv registry = new zzgqv();
}
