// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzguk (its checks); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzguk {
    public static void f(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
