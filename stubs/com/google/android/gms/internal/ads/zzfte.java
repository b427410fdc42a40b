// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfte (a url pinger); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It sends nothing.
public class zzfte {
    public void b(String url, String userAgent, zzfrg tracker, Object extra) {
    }
}
