// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zzm (the parcel AdCallbacks.onAdReceived is given); the SDK is not served here.
package com.google.android.gms.ads.internal.client;

public class zzm {
}
