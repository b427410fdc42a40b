// Stand-in for the billing library's internal protobuf int list type com.google.android.gms.internal.play_billing.zzgt (implemented by IntArrayList); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public interface zzgt extends zzgu {
    void appendInt(int val);
}
