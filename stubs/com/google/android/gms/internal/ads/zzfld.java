// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfld (an ad response's config); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfld {
    // Pings are queued in the store instead of sent at once.
    public boolean i0;
    // The user agent pings are sent with.
    public String x0;
}
