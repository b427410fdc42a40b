// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbd (a media timeline period); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzbd {
}
