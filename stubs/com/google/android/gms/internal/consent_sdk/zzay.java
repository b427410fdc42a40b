// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzay (a component builder taking its zzbs); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public interface zzay {
    zzay c(zzbs zzbs);
}
