// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzfx (a keyed metadata entry); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzfx {
    public final String a;
    public final byte[] b;

    public zzfx(String key, byte[] value) {
        this.a = key;
        this.b = value;
    }
}
