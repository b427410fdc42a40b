// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdkx; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdkx {
    public void o(String name, String value) {
    }
}
