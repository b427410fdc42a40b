// Stand-in for the mobile-ads SDK's internal media format description com.google.android.gms.internal.ads.zzv; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzv {
}
