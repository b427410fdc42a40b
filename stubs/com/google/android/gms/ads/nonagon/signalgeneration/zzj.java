// Stand-in for the mobile-ads SDK's internal signal collector com.google.android.gms.ads.nonagon.signalgeneration.zzj (d: sets its two flags); the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzj {
    public boolean first;
    public boolean second;

    public void d(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
