// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvz (the open-measurement event owner); the SDK is not served here.
package com.google.android.gms.internal.ads;

public enum zzfvz {
    NATIVE,
    JAVASCRIPT,
    NONE
}
