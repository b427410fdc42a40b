// Stand-in for the mobile-ads SDK's internal local ad-manager factory com.google.android.gms.ads.internal.client.zzk; the SDK is not served here, so it creates no ad manager and no ad ever loads.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbvq;

public final class zzk {
    public Object c(Context context, zzr adSize, String adUnitId, zzbvq adapterCreator, int format) {
        return null;
    }
}
