// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeml (an ad's open-measurement session and its context); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzeml {
    public final zzfvq a;
    public final zzfvo b;

    public zzeml(zzfvq session, zzfvo context) {
        this.a = session;
        this.b = context;
    }
}
