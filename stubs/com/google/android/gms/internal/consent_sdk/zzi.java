// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzi (the failure callback of a consent request); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzi {
    public zzi(zzj information) {
    }
}
