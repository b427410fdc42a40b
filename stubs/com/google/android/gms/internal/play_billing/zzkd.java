// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzkd (a logged action); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzkd {
    public static zzgl r() {
        return new zzgl(new zzkd());
    }

    public static void s(zzkd action, zzjz type) {
    }

    public static void t(zzkd action, zzju result) {
    }

    public static void u(zzkd action) {
    }

    public static void v(zzkd action, zzld details) {
    }

    public static void w(zzkd action, int kind) {
    }
}
