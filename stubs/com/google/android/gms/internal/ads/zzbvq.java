// Stand-in for the mobile-ads SDK's internal mediation adapter creator com.google.android.gms.internal.ads.zzbvq; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbvq {
}
