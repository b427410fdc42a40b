// Stand-in for the measurement SDK's internal logger com.google.android.gms.measurement.internal.zzey (E, B: its log levels; b, c: log a message with values, here nothing); the SDK is not served here.
package com.google.android.gms.measurement.internal;

public class zzey {
    public zzey E;
    public zzey B;

    public void b(Object value, String message) {
    }

    public void c(Object value, Object value2, String message) {
    }
}
