// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhcy; the SDK is not served here.
package com.google.android.gms.internal.ads;

// The SDK's futures helpers; no future is ever made, so these answer null.
public final class zzhcy {
    public static <T> T b(Throwable error) {
        return null;
    }
}
