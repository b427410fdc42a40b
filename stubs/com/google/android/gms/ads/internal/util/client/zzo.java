// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.client.zzo (its client log); the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

// It writes nothing.
public final class zzo {
    public static void a(String message) {
    }

    public static void c(String message) {
    }

    public static void d(String message, Throwable error) {
    }

    public static void f(String message) {
    }

    public static void b(String message, Throwable error) {
    }

    public static void g(String message, Throwable error) {
    }
}
