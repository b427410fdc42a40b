// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zztw; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zztw {
    public zztw(zztp builder) {
    }
}
