// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdod (an ad component builder); the SDK is not served here.
package com.google.android.gms.internal.ads;

public interface zzdod extends zzdcw {
}
