// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zztg (a lazy provider); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zztg {
    public static zztg a(Object provider) {
        return new zztg();
    }
}
