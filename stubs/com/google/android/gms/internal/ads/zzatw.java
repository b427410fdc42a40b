// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzatw; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzatw {
    void k(zzeu data);
}
