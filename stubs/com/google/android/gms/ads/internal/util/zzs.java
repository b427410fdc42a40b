// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.zzs (its utilities); the SDK is not served here.
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

public final class zzs {
    public static final Handler l = new Handler(Looper.getMainLooper());
}
