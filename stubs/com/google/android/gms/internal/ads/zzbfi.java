// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbfi (an ad state holder); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbfi {
    public void d(int state) {
    }
}
