// Stand-in for the mobile-ads SDK's internal crash reporting set-up com.google.android.gms.internal.ads.zzbir; the SDK is not served here, so nothing is set up or sent.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbir {
    private zzbir() {
    }

    public static void a(Context context) {
    }
}
