// Stand-in for the mobile-ads SDK's internal ad source of a response com.google.android.gms.internal.ads.zzfli (a, b: its two ids); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfli {
    public String a;
    public String b;
}
