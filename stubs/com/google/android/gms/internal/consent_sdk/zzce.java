// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzce; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzce extends zztg {
    public zzce(Object application, zztg a, Object b, Object c, zztf d, Object e) {
    }
}
