// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzajv (its clock); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzajv {
    long d();
}
