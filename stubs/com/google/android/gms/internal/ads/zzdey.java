// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdey (an HTML banner's listener: b close, c click, e impression); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzdey {
    void b();

    void c();

    void e();
}
