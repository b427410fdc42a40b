// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.zzt (its service registry); the SDK is not served here.
package com.google.android.gms.ads.internal;

// C.h is the error reporter, which reports nothing.
public final class zzt {
    public static final zzt C = new zzt();
    public final Reporter h = new Reporter();

    public static final class Reporter {
        public void f(String where, Throwable error) {
        }
    }
}
