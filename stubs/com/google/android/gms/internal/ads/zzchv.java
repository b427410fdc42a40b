// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzchv (a video player); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzchv {
    public void a(long position, boolean flag) {
    }
}
