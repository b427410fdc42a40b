// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbys (g: sets one of its ad flags, run by TaskRunnable2 kind 2); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbys {
    public boolean flag;

    public void g(boolean value) {
        flag = value;
    }
}
