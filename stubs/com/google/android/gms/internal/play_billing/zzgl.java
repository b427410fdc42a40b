// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzgl (a message builder); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

// s is the message being built; c gives it.
public class zzgl {
    public final Object s;

    public zzgl(Object message) {
        this.s = message;
    }

    public void d() {
    }

    public Object c() {
        return s;
    }
}
