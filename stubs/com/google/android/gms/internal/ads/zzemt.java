// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzemt (a load request's description); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzemt {
    // The ad unit the request names.
    public String a;
}
