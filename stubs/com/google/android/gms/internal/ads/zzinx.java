// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzinx (an instance provider); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzinx {
    public static zzinx a(Object instance) {
        return new zzinx();
    }

    public static zzinx c(Object instance) {
        return new zzinx();
    }
}
