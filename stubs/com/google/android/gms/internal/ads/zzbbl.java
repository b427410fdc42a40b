// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbbl (its string decoder); the SDK is not served here.
package com.google.android.gms.internal.ads;

// Nothing is decoded here: it always fails.
public final class zzbbl {
    public static byte[] b(String value, byte[] key) throws zzbbk {
        throw new zzbbk();
    }
}
