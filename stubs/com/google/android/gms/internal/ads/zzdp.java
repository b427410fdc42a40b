// Stand-in for the mobile-ads SDK's internal holder of its default clock (com.google.android.gms.internal.ads.zzdp.a); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzdp {
    public static final zzff a = new zzff();
}
