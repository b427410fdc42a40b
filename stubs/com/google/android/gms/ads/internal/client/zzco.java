// Stand-in for the mobile-ads SDK's internal remote client API com.google.android.gms.ads.internal.client.zzco; the SDK is not served here, so it creates no ad manager and no ad ever loads.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbvq;

public class zzco {
    public Object E1(IObjectWrapper context, zzr adSize, String adUnitId, zzbvq adapterCreator, int clientVersion) {
        return null;
    }
}
