/*
 * Loading the class runs its static initializer, which constructs one zzcrw instance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcrw;

public abstract class AdsInitializer
{
    public static final int NONE = 0;

    static
    {
    	new zzcrw();
    }
}
