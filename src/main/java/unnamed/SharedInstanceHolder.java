package unnamed;

import com.google.android.gms.internal.ads.zzdix;

/**
 * A single instance shared process-wide, created when the class loads.
 */
public abstract class SharedInstanceHolder {
    public static final zzdix sharedLock = new zzdix();
}
