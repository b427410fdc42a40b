// Stand-in for the mobile-ads SDK's internal rope byte string com.google.android.gms.internal.ads.x; the SDK is not served here. It joins two pieces; its length table is empty.
package com.google.android.gms.internal.ads;

public class x extends zziei {
    public static final int[] y = new int[0];
    public final zziei u;
    public final zziei v;
    public final int t;

    public x(zziei u, zziei v) {
        this.u = u;
        this.v = v;
        this.t = u.n() + v.n();
    }

    /** The shortest length of a balanced rope of the given depth. */
    public static int G(int depth) {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean A() {
        return false;
    }

    @Override
    public int n() {
        return t;
    }
}
