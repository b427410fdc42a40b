// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvn (an open-measurement ad session configuration); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfvn {
    public static zzfvn a(zzfvr creativeType, Object impressionType, zzfvz impressionOwner, zzfvz mediaEventsOwner, boolean ownerOverride) {
        return new zzfvn();
    }
}
