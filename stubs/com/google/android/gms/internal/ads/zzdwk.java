// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdwk (a loaded ad of one format); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdwk extends zzcyl {
}
