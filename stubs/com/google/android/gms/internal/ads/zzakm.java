// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzakm; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzakm {
    void b(int what, long elapsedMs, String detail);

    void e(int what, long elapsedMs);
}
