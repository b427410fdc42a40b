// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdcw (an ad component builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzdcw {
    zzdcw b(zzfic requestInfo);

    zzdcw c(zzfiy adConfig);

    Object f();
}
