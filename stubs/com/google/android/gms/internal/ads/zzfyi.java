// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfyi; the SDK is not served here.
package com.google.android.gms.internal.ads;

// A timing reporter; it sends nothing.
public class zzfyi {
    public void e(int what, long elapsedMs, Object first, Object second, String detail) {
    }

    public void b(int what, long elapsedMs) {
    }
}
