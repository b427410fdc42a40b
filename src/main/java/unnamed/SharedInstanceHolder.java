/*
 * Creates one zzdix and one zzewe when the class loads and exposes them as shared statics.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdix;
import com.google.android.gms.internal.ads.zzewe;

public abstract class SharedInstanceHolder {
    public static final zzdix sharedLock = new zzdix();

    public static final zzewe sharedInstance = new zzewe();

}
