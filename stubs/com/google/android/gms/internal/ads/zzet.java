// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzet (a bit reader); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It reads zeros.
public class zzet {
    public final byte[] a;

    public zzet(byte[] data, int limit) {
        this.a = data;
    }

    public void d(int position) {
    }

    public int h(int bits) {
        return 0;
    }

    public void f(int bits) {
    }
}
