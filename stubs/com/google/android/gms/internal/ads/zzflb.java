// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzflb; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzflb {
    public zzflb(zzinv requests, zzinv fixProvider, zzinv defaults) {
    }
}
