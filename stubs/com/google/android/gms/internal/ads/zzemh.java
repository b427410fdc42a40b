// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzemh (an ad's open-measurement config); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzemh {
    public String c;
}
