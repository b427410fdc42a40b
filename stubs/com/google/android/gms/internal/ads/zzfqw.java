// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfqw (a request's tracking record); the SDK is not served here.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

// It records nothing.
public class zzfqw {
    public void c(Throwable error) {
    }

    public void I(boolean success) {
    }

    public void e(zze error) {
    }

    public void g(Object response) {
    }

    public void j(Object ids) {
    }

    public void m0(String message) {
    }

    public Object o() {
        return null;
    }

    /** Where a loader hands finished records; it sends nothing. */
    public static class Results {
        public void b(Object record) {
        }
    }
}
