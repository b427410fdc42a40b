// Stand-in for the mobile-ads SDK's internal client com.google.android.gms.ads.internal.zzk (p(...).b(): starts a request, here nothing; y.c: reports an error code with its time); the SDK is not served here.
package com.google.android.gms.ads.internal;

public class zzk {
    public Object A;
    public Object C;
    public Object D;
    public zzk y;

    public static zzk p(Object context, Object config, boolean start, Object extra) {
        return new zzk();
    }

    public void b() {
    }

    public void c(int code, long elapsedMillis, Throwable error) {
    }
}
