// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeh (its media log); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It writes nothing.
public final class zzeh {
    public static void c(String tag, String message) {
    }
}
