// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzamd; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzamd {
    public zzaht[] I = new zzaht[0];
}
