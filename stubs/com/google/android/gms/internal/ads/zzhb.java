// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhb; the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzhb {
    void j(long timeUs, zzeu data);
}
