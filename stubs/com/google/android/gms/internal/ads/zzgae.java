// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgae (its ad-shield loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;

// Nothing is loaded.
public final class zzgae {
    public static Object a(Context context, String name) {
        return null;
    }
}
