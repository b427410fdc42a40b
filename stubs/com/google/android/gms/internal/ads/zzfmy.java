// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfmy (turns a load failure into an ad error); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class zzfmy {
    // Every failure is the internal error, code 0.
    public static zze b(Throwable error, Object config) {
        return new zze();
    }
}
