// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zztk; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public interface zztk {
}
