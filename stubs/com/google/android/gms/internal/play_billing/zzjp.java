// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzjp; the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzjp {
}
