// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzku; the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzku extends zzgl {
    public zzku(zzkw message) {
        super(message);
    }

    public void e(zzkg context) {
    }
}
