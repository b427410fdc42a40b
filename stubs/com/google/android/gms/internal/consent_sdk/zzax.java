// Stand-in for the consent SDK's internal zzax, which ConsentConstants constructs when it loads; the SDK is not served here and it holds nothing.
package com.google.android.gms.internal.consent_sdk;

public final class zzax {
    public zzax() {
    }
}
