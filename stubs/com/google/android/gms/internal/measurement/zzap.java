// Stand-in for the measurement SDK's internal type com.google.android.gms.internal.measurement.zzap (a script value); the SDK is not served here.
package com.google.android.gms.internal.measurement;

public interface zzap {
}
