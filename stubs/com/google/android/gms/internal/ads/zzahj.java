// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzahj (an unseekable seek map of a duration and a start position); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzahj extends zzahk {
    public final long a;
    public final long b;

    public zzahj(long durationUs, long startPosition) {
        this.a = durationUs;
        this.b = startPosition;
    }
}
