// Stand-in for the media player's internal player com.google.android.gms.internal.ads.zzry (b.c: its playback state, read by TaskRunnable2's last branch); the SDK is not served here.
package com.google.android.gms.internal.ads;

import unnamed.PlayerState;

public class zzry {
    public zzry b;
    public PlayerState c;
}
