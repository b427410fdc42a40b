// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzt (a media format builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzt {
    public zzap k;
}
