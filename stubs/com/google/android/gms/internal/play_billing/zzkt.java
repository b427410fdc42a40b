// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzkt; the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzkt {
    public zzgl m() {
        return new zzko(new zzkt());
    }

    public static void s(zzkt details, boolean flag) {
    }
}
