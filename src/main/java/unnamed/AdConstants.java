/*
 * Holds a zero default constant; loading the class also constructs a zzedy.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzedy;

public abstract class AdConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new zzedy();
    }
}
