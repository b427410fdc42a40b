// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzadz (an ad media renderer's pending count); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzadz {
    public int m;
}
