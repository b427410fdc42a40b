// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzesg (an ad component input); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzesg {
}
