// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgtj (the LMD overlay service's logger); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It writes nothing.
public class zzgtj {
    public void a(String format, Object... args) {
    }
}
