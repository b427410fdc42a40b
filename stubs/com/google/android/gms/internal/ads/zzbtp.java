// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbtp; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbtp {
    public void j() {
    }
}
