// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzke; the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzke extends zzgl {
    public zzke(zzkg message) {
        super(message);
    }

    public void g(long timestamp) {
    }
}
