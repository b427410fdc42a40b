// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzbs; the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public class zzbs {
}
