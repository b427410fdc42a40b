// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfic (the ad request a component is built for); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzfic {
}
