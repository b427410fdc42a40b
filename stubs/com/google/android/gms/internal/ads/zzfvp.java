// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfvp (the open-measurement ad session kind); the SDK is not served here.
package com.google.android.gms.internal.ads;

public enum zzfvp {
    HTML
}
