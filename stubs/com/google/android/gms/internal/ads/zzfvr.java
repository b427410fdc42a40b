// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvr (the open-measurement creative type); the SDK is not served here.
package com.google.android.gms.internal.ads;

public enum zzfvr {
    VIDEO
}
