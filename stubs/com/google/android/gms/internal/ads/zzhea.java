// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhea (a future that records its failure); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzhea {
    public Throwable a() {
        return null;
    }
}
