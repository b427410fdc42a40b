// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzqp (its protobuf byte-array copier); the SDK is not served here.
package com.google.android.gms.internal.consent_sdk;

public interface zzqp {
    byte[] copyBytes(int offset, int length, byte[] array);
}
