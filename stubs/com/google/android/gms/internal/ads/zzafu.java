// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzafu; the SDK is not served here.
package com.google.android.gms.internal.ads;

// It reads nothing.
public final class zzafu {
    public static void a(long timeUs, zzeu data, zzaht[] outputs) {
    }

    public static void b(long timeUs, zzeu data, zzaht[] outputs) {
    }
}
