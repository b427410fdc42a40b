// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.zze; the SDK is not served here.
package com.google.android.gms.ads.internal.util;

// The SDK's debug log; it writes nothing.
public final class zze {
    public static void k(String message) {
    }
}
