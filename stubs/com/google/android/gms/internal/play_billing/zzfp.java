// Stand-in for the billing library's internal protobuf byte string com.google.android.gms.internal.play_billing.zzfp (s: the empty value; s(offset, size, bytes): a copy of a slice); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import java.util.Arrays;

public class zzfp {
    public static final zzfp s = new zzfp(new byte[0]);

    public final byte[] bytes;

    public zzfp(byte[] bytes) {
        this.bytes = bytes;
    }

    public zzfp() {
        this(new byte[0]);
    }

    public static zzfp s(int offset, int size, byte[] bytes) {
        return new zzfp(Arrays.copyOfRange(bytes, offset, offset + size));
    }
}
