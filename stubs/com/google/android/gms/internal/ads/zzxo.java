// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzxo (a media period id); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzxo {
    public final Object a;
    public final int b;
    public final int c;
    public final int e;

    public zzxo(Object periodUid, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        this.a = periodUid;
        this.b = adGroupIndex;
        this.c = adIndexInAdGroup;
        this.e = nextAdGroupIndex;
    }
}
