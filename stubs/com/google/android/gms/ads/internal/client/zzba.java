// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.client.zzba; the SDK is not served here.
package com.google.android.gms.ads.internal.client;

// The SDK-wide settings; c reads flags, which are all off.
public final class zzba {
    public static final zzba e = new zzba();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
