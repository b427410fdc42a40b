// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.nonagon.signalgeneration.zzbc; the SDK is not served here.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzbc {
}
