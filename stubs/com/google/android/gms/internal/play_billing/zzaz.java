// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzaz (the override service's stub class, whose c is read for class initialisation); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public class zzaz {
    public static int c;
}
