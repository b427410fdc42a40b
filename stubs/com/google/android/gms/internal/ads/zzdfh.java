// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdfh; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdfh {
    public void V(zzcyl event) {
    }
}
