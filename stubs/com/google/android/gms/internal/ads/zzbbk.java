// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbbk (the error its decoder throws); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbbk extends Exception {
}
