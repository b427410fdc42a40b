// Stand-in for the mobile-ads SDK's internal ad shown-listener com.google.android.gms.internal.ads.zzdec (J0: the ad is about to show); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdec {
    public void J0() {
    }
}
