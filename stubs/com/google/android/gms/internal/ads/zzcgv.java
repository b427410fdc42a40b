// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcgv (a JS engine reference); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicInteger;

// With no engine, failing or releasing it does nothing; b keeps the state a callback sets.
public class zzcgv {
    public final AtomicInteger b = new AtomicInteger();

    public void c(String where, Throwable error) {
    }

    public void b() {
    }
}
