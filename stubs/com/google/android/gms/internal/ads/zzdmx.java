// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdmx (a loaded ad of one format); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdmx extends zzcyl {
}
