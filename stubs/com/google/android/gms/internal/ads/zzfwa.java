// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfwa (the open-measurement partner); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfwa {
    public final String a;
    public final String b;

    public zzfwa(String name, String version) {
        this.a = name;
        this.b = version;
    }
}
