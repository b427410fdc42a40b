// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzti; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzti {
    public zzti(zztg builder) {
    }
}
