// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzkg (the log context); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzkg {
    public zzgl m() {
        return new zzke(new zzkg());
    }

    public static void E(zzkg context, int code) {
    }
}
