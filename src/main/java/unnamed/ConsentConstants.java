/*
 * Holds a zero constant; loading the class also constructs one zzax.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzax;

public abstract class ConsentConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new zzax();
    }

}
