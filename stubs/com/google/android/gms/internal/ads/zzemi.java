// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzemi (an ad's open-measurement config); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzemi {
    public String c;
}
