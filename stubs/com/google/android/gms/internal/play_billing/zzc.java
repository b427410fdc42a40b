// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzc (its log); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

// It writes nothing.
public final class zzc {
    public static void i(String tag, String message, Throwable error) {
    }

    public static void g(String tag, String message) {
    }

    public static void h(String tag, String message) {
    }
}
