/*
 * Holds a single shared zzeug instance, created once when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeug;

public abstract class AdsHolder
{
    public static final zzeug adInstance = new zzeug();
}
