// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcgv; the SDK is not served here.
package com.google.android.gms.internal.ads;

// A JS engine reference; with no engine, failing or releasing it does nothing.
public class zzcgv {
    public void c(String where, Throwable error) {
    }

    public void b() {
    }
}
