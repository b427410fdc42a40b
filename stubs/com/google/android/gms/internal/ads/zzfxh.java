// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfxh (its measurement log); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It writes nothing.
public final class zzfxh {
    public static void a(String message, Throwable error) {
    }
}
