// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzagi (its media extractor input); the SDK is not served here.
package com.google.android.gms.internal.ads;

public class zzagi {
    public long n() {
        return 0L;
    }

    public long q() {
        return 0L;
    }

    public void M(int offset, int length, byte[] target) {
    }

    public void i() {
    }
}
