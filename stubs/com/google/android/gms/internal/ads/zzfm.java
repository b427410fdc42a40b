// Stand-in for the media player's internal constants com.google.android.gms.internal.ads.zzfm (a: its log tag); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfm {
    public static final String a = "ExoPlayerImpl";
}
