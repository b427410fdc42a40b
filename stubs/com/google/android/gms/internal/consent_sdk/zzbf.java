// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzbf; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzbf {
    public zzbf(Object application, Object a, zztg b, Object c, zzti d, zzby e, Object f) {
    }
}
