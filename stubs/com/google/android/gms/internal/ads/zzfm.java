// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfm (its media utilities); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfm {
    public static final byte[] b = new byte[0];
}
