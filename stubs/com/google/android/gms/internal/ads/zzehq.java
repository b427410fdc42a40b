// Stand-in for the mobile-ads SDK's internal ad response com.google.android.gms.internal.ads.zzehq (a response stream with its request info); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzehq {
    public final Object stream;
    public final Object requestInfo;

    public zzehq(Object stream, Object requestInfo) {
        this.stream = stream;
        this.requestInfo = requestInfo;
    }
}
