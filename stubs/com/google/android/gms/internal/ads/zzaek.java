// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzaek; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzaek {
    public float e;

    public void b(boolean force) {
    }
}
