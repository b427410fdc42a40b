// Stand-in for the measurement SDK's internal type com.google.android.gms.internal.measurement.zzg (a script scope: a makes a child scope, e sets a name in it); the SDK is not served here.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class zzg {
    public final HashMap<String, zzap> values = new HashMap<>();

    public zzg a() {
        return new zzg();
    }

    public void e(String name, zzap value) {
        values.put(name, value);
    }
}
