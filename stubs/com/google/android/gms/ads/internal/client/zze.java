// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zze (an ad error parcel); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public class zze {
    // The error code; 0 is the internal error.
    public int c;
}
