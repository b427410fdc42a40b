// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzjz (action types); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public enum zzjz {
    IN_APP_BILLING_RESULT_UPDATE_ACTION
}
