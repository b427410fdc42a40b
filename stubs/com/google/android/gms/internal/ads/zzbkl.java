// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbkl (an ad task); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbkl {
    public void d() {
    }
}
