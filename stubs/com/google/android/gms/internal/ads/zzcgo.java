// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcgo (a settable future: a sets its value, b its failure); the SDK is not served here.
package com.google.android.gms.internal.ads;

// Nothing waits on it, so it keeps nothing.
public class zzcgo {
    public void a(Object value) {
    }

    public void b(Throwable error) {
    }
}
