// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.o (an ad being loaded, seen through its setup); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class o {
    public zzdoe.Setup a() {
        return new zzdoe.Setup();
    }
}
