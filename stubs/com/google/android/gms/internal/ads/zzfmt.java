// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfmt (its failure log); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It writes nothing.
public final class zzfmt {
    public static void a(int code, String where, Throwable error) {
    }
}
