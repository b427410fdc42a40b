/*
 * Holds one shared zzfob instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfob;

public abstract class DefaultInstanceHolder2 {
   public static final zzfob EMPTY_INSTANCE = new zzfob();
}
