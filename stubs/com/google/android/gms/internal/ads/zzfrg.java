// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfrg (a request tracker); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

// It tracks nothing.
public class zzfrg {
    public void a(zzfqw info) {
    }

    public void e(Object response) {
    }

    public void f(zze error) {
    }

    public void g(Object ids) {
    }

    public void h() {
    }
}
