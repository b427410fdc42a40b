// Stand-in for the mobile-ads SDK's internal clock type com.google.android.gms.internal.ads.zzff; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzff {
}
