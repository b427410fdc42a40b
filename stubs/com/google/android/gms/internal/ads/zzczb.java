// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzczb (an ad request's context); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzczb {
    public zzczb(zzflo target, zzfld config, Object extra) {
    }
}
