// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzti; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzti extends zztg {
    public zzti(Object instance) {
    }
}
