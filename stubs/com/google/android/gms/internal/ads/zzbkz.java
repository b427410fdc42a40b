// Stand-in for the mobile-ads SDK's internal feature flags com.google.android.gms.internal.ads.zzbkz (h, j: crash reporting of ad errors); the SDK is not served here, so every flag reads off.
package com.google.android.gms.internal.ads;

public final class zzbkz {
    public static final zzbkz h = new zzbkz();
    public static final zzbkz j = new zzbkz();

    public Object c() {
        return Boolean.FALSE;
    }
}
