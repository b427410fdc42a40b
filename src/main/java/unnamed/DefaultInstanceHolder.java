/*
 * Holds one shared instance, created once when the class is initialized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdoh;

public abstract class DefaultInstanceHolder {
    public static final zzdoh INSTANCE = new zzdoh();
}
