// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzajz (a media metadata frame); the SDK is not served here.
package com.google.android.gms.internal.ads;

// A frame with its id.
public abstract class zzajz {
    public final String f;

    public zzajz(String id) {
        this.f = id;
    }
}
