// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhn (a data source over a byte array); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzhn {
    public final byte[] a;

    public zzhn(byte[] data) {
        this.a = data;
    }
}
