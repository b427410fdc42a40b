// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzjl (a logged event); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzjl {
    public zzgl m() {
        return new zzjj(new zzjl());
    }

    public zzkt w() {
        return new zzkt();
    }

    public static void r(zzjl event, zzkt details) {
    }
}
