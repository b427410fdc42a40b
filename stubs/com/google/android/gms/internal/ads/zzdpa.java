// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzdpa (a native ad being loaded); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzdpa {
    public zzdoe.Setup a() {
        return new zzdoe.Setup();
    }

    public zzdoe.Listener b() {
        return new zzdoe.Listener();
    }
}
