// Stand-in for the mobile-ads SDK's internal app-open ad result com.google.android.gms.internal.ads.zzelp; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzelp {
}
