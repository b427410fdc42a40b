// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeuj; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzeuj {
    public zzeuj(zzinx context, zzinx adSize, zzinx adUnitId, zzinv loader, zzinv signals, zzinv monitor, zzcpa adsModule, Object settings, Object executor) {
    }
}
