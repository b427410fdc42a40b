// Stand-in for the measurement SDK's internal component com.google.android.gms.measurement.internal.zzin (c: its service; E: applies the collection setting, here nothing); the SDK is not served here.
package com.google.android.gms.measurement.internal;

public class zzin {
    public Object c;

    public void E() {
    }
}
