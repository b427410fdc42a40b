// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbju (the parameters of a CSI report); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbju {
    public String a;
}
