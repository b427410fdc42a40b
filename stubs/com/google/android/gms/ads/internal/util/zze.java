// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.zze (its debug log); the SDK is not served here.
package com.google.android.gms.ads.internal.util;

// It writes nothing.
public final class zze {
    public static int b;

    public static void k(String message) {
    }

    public static void l(String message, Throwable error) {
    }
}
