// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzh (the success callback of a consent request); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzh {
    public zzh(zzj information) {
    }
}
