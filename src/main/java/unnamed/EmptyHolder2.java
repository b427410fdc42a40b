/*
 * Holds one shared zzcxn in a static field, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcxn;

public abstract class EmptyHolder2 {
    public static final zzcxn emptyInstance = new zzcxn();
}
