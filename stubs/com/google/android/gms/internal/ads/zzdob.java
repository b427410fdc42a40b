// Stand-in for the mobile-ads SDK's internal ad overlay component com.google.android.gms.internal.ads.zzdob; the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdob {
}
