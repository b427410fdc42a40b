// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzby; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzby extends zztg {
    public zzby(zztg application, zzce loader) {
    }
}
