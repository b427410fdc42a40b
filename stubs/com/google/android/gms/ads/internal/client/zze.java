// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zze (an ad error parcel); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public class zze {
}
