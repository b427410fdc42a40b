// Stand-in for the measurement SDK's internal type com.google.android.gms.internal.measurement.zzhk (one GServices value read by its loader); the SDK is not served here.
package com.google.android.gms.internal.measurement;

// No GServices value is read here: a answers null, as for a missing key.
public class zzhk {
    public final Object loader;
    public final String key;

    public zzhk(Object loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    public Object a() {
        return null;
    }
}
