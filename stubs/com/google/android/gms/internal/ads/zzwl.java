// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzwl (its registry map a, read before ranking items in ItemComparator's default kind); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class zzwl {
    public static final HashMap a = new HashMap();
}
