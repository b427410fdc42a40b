// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzafr (a timestamp seeker's search result: type, timestamp, byte position); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzafr {
    public static final zzafr d = new zzafr(-3, -9223372036854775807L, -1L);

    public final int a;
    public final long b;
    public final long c;

    public zzafr(int type, long timestamp, long bytePosition) {
        this.a = type;
        this.b = timestamp;
        this.c = bytePosition;
    }
}
