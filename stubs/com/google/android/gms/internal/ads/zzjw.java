// Stand-in for the mobile-ads SDK's internal media utilities com.google.android.gms.internal.ads.zzjw (l: its Android API level); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class zzjw {
    public static final int l = Build.VERSION.SDK_INT;
}
