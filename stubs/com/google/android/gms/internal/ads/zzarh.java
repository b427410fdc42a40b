// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzarh; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzarh {
    void c(zzfj adjuster, zzagk output, zzarv trackIds);
}
