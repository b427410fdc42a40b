// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzju (a logged billing result); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzju {
    public static zzgl s() {
        return new zzgl(new zzju());
    }

    public static void r(zzju result, int responseCode) {
    }

    public static void u(zzju result, String debugMessage) {
    }
}
