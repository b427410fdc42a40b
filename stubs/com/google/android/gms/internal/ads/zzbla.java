// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbla (its request-tracking flags); the SDK is not served here.
package com.google.android.gms.internal.ads;

// Every flag is off.
public final class zzbla {
    public static final Flag c = new Flag();
    public static final Flag e = new Flag();

    public static final class Flag {
        public Object c() {
            return Boolean.FALSE;
        }
    }
}
