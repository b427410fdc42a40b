// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvq (an open-measurement ad session); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfvq {
    public zzfvq(zzfvn configuration, zzfvo context, String id) {
    }
}
