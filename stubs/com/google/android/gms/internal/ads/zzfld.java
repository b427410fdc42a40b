// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfld (an ad response's config); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfld {
    // Pings are queued in the store instead of sent at once.
    public boolean i0;
    // The user agent pings are sent with.
    public String x0;
    // The ad's id.
    public String B;
    // Whether the ad asks for a custom close button on its overlay.
    public boolean O;
    // The overlay orientation; -1 leaves it to the request's targeting.
    public int Q = -1;
    // Where the ad came from.
    public zzfli s_2;

    /** Whether the ad is an app-open ad with a result to pass on; none here. */
    public boolean b() {
        return false;
    }
}
