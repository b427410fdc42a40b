// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcvn (an app-open ad being loaded); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzcvn extends o {
    public zzdoe.Listener c() {
        return new zzdoe.Listener();
    }
}
