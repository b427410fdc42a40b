// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzko; the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzko extends zzgl {
    public zzko(zzkt message) {
        super(message);
    }
}
