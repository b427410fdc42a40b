// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzap (media metadata: a list of entries); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.Arrays;

public final class zzap {
    public final Object[] a;

    public zzap(Object... entries) {
        this.a = entries;
    }

    /** A copy with the entries of other appended. */
    public zzap a(zzap other) {
        return other == null ? this : b(other.a);
    }

    /** A copy with the entries appended. */
    public zzap b(Object... entries) {
        if (entries.length == 0) {
            return this;
        }
        Object[] all = Arrays.copyOf(a, a.length + entries.length);
        System.arraycopy(entries, 0, all, a.length, entries.length);
        return new zzap(all);
    }
}
