// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbth; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbth {
    public boolean k() {
        return false;
    }

    public zzbuo i() {
        return new zzbuo();
    }

    public void e(String name, Object handler) {
    }

    public void j() {
    }
}
