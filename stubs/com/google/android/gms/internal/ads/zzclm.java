// Stand-in for the mobile-ads SDK's internal ad web view com.google.android.gms.internal.ads.zzclm; the SDK is not served here, so no ad view exists.
package com.google.android.gms.internal.ads;

public class zzclm {
    public void B0(boolean shown) {
    }

    public Object n() {
        return null;
    }
}
