// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zztf (a provider filled in later); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

// b gives nothing: no consent information is ever made.
public class zztf extends zztg {
    public zztg c;

    public Object b() {
        return null;
    }
}
