// Stand-in for the measurement SDK's internal service com.google.android.gms.measurement.internal.zzgi (R: data collection by default; e: whether collection is on; z: its logger; i: checks a component is set); the SDK is not served here.
package com.google.android.gms.measurement.internal;

public class zzgi {
    public Boolean R;
    public zzey z = new zzey();

    public boolean e() {
        return R != null && R;
    }

    public static void i(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
