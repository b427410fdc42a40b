// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zzr (an ad size parcel); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public class zzr {
}
