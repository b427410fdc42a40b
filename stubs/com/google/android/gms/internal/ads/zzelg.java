// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzelg (a stored ping: time, kind, ad unit, url); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzelg {
    public final long a;
    public final int b;
    public final String c;
    public final String d;

    public zzelg(long timeMillis, int kind, String adUnit, String url) {
        this.a = timeMillis;
        this.b = kind;
        this.c = adUnit;
        this.d = url;
    }
}
