// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdjn; the SDK is not served here.
package com.google.android.gms.internal.ads;

// A listener for signal results; it drops what it is given.
public class zzdjn {
    public void I0(Object event) {
    }
}
