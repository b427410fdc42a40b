// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzafy (a data source read in full blocks); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzafy {
    // Reads length bytes into target at offset; false when the input ended first and that was allowed.
    boolean O(byte[] target, int offset, int length, boolean allowEndOfInput);
}
