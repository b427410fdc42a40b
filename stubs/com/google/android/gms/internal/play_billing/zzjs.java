// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzjs (the reasons its failures are logged with); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public enum zzjs {
    EXECUTE_ASYNC_TIMEOUT
}
