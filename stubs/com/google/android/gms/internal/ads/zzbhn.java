// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbhn (an ad task); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbhn {
    public void d() {
    }
}
