// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbij (a clear-cut log event); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbij {
    public byte[] a;
    public int[] b;
    public zzbik c;
}
