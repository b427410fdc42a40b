// Stand-in for the mobile-ads SDK's internal media utilities and constants com.google.android.gms.internal.ads.zzfm (a: its log tag, b: the empty byte array); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfm {
    public static final String a = "ExoPlayerImpl";
    public static final byte[] b = new byte[0];
}
