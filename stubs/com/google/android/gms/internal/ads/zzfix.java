// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfix; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfix {
    public zzfix(zzinv source, zzinv settings, zzinx context) {
    }
}
