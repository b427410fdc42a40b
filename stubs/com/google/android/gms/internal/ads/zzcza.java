// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcza (an ad loader); the SDK is not served here.
package com.google.android.gms.internal.ads;

import unnamed.AdExecutor;

public class zzcza {
    public AdExecutor a;
}
