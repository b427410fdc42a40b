// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzers (its load error messages); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzers {
    /** The message of an error code; the code 3 is no fill. */
    public static String c(int code, String adUnit) {
        return code == 3 ? "No fill." : "Internal error.";
    }
}
