// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.ads.internal.util.client.zzo; the SDK is not served here.
package com.google.android.gms.ads.internal.util.client;

// The SDK's client log; it writes nothing.
public final class zzo {
    public static void d(String message, Throwable error) {
    }
}
