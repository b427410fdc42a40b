// Stand-in for the mobile-ads SDK's internal overlay display settings com.google.android.gms.ads.internal.zzl; the SDK is not served here.
package com.google.android.gms.ads.internal;

public final class zzl {
    public final boolean allowed;
    public final boolean fullscreen;
    public final boolean focused;
    public final float volume;
    public final boolean immersive;
    public final boolean adFlag;
    public final boolean last;

    public zzl(boolean allowed, boolean fullscreen, boolean focused, float volume, boolean immersive, boolean adFlag, boolean last) {
        this.allowed = allowed;
        this.fullscreen = fullscreen;
        this.focused = focused;
        this.volume = volume;
        this.immersive = immersive;
        this.adFlag = adFlag;
        this.last = last;
    }
}
