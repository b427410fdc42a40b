// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzafs (its media extractor's timestamp seeker); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzafs {
    zzafr g(zzagi input, long targetTimestamp);

    void b();
}
