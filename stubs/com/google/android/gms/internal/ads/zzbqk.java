// Stand-in for the mobile-ads SDK's internal audio-focus state com.google.android.gms.internal.ads.zzbqk (b: whether the app is muted, c: its volume); the SDK is not served here, so nothing is muted.
package com.google.android.gms.internal.ads;

public class zzbqk {
    public boolean b;

    public boolean b(boolean defaultValue) {
        return defaultValue;
    }

    public float c() {
        return 0.0f;
    }
}
