// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdge (a part of an ad's URL controller); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdge {
}
