// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzkw (a log record); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzkw {
    public static zzku t() {
        return new zzku(new zzkw());
    }

    public static void r(zzkw record, zzlg details) {
    }

    public static void s(zzkw record, zzlk details) {
    }

    public static void u(zzkw record, zzjl event) {
    }

    public static void v(zzkw record, zzjp payload) {
    }

    public static void w(zzkw record, zzjx status) {
    }

    public static void x(zzkw record, zzkd action) {
    }
}
