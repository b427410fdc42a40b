// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfkr; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfkr {
    public zzfkr(zzinx context, zzinv executor, zzinx appInfo, zzfix fix, zzinv fixProvider, zzinv defaults) {
    }
}
