// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdjm; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzdjm {
    void i(Object listener);
}
