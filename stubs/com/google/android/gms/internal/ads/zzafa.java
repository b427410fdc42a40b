// Stand-in for the mobile-ads SDK's internal media callback type com.google.android.gms.internal.ads.zzafa (a, b, d: its no-argument events); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzafa {
    void a();

    void b();

    void d();
}
