// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvm (one measurement session); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfvm {
    // finishes the session
    public void b() {
    }
}
