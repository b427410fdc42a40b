// Stand-in for the mobile-ads SDK's internal ad request targeting com.google.android.gms.internal.ads.zzflw (k: the requested orientation config, g: the ad unit); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzx;

public class zzflw {
    public zzx k;
    public String g;
}
