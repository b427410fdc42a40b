// Stand-in for the mobile-ads SDK's internal ad-request failure com.google.android.gms.ads.internal.util.zzaz; the SDK is not served here.
package com.google.android.gms.ads.internal.util;

public class zzaz extends Exception {
}
