// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzinv (a provider); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It provides nothing.
public class zzinv<T> {
    public static zzinv<Object> a(Object factory) {
        return new zzinv<Object>();
    }

    public T b() {
        return null;
    }
}
