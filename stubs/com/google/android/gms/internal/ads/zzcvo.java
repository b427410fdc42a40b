// Stand-in for the mobile-ads SDK's internal app-open ad component com.google.android.gms.internal.ads.zzcvo (e: its overlay component); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzcvo {
    public zzdob e() {
        return null;
    }
}
