// Stand-in for the billing library's internal protobuf list type com.google.android.gms.internal.play_billing.zzgu (repeated fields of a parsed message; AppHelpers adds parsed elements); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

public interface zzgu<E> {
    boolean add(E element);

    zzgu<E> mutableCopyWithCapacity(int capacity);
}
