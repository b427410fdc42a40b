// Stand-in for the mobile-ads SDK's internal bandwidth meter com.google.android.gms.internal.ads.zzaby (one per process, K; initial bitrates by network type); the SDK is not served here, so it only keeps what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Map;

public final class zzaby {
    public static final s E = new s();
    public static zzaby K;

    public final Context context;
    public final Map initialBitrates;

    public zzaby(Context context, Map initialBitrates) {
        this.context = context;
        this.initialBitrates = initialBitrates;
    }
}
