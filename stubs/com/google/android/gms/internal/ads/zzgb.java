// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgb (its media atom helper); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzgb {
    /** The four letters of an atom type. */
    public static String a(int type) {
        StringBuilder sb = new StringBuilder(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            sb.append((char) ((type >> shift) & 0xFF));
        }
        return sb.toString();
    }
}
