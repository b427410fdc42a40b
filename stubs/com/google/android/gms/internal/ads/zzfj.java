// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfj; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfj {
    public long d(long timestamp) {
        return timestamp;
    }
}
