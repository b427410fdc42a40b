// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfjh; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfjh {
    public zzfjh(Object context, zzinv signals, zzinv monitor, zzinx contextFactory, Object versionInfo) {
    }
}
