// Stand-in for the measurement SDK's internal protobuf byte string com.google.android.gms.internal.measurement.zzjb (i: its size; g: the byte at an index); the SDK is not served here.
package com.google.android.gms.internal.measurement;

public class zzjb {
    public final byte[] bytes;

    public zzjb(byte[] bytes) {
        this.bytes = bytes;
    }

    public int i() {
        return bytes.length;
    }

    public byte g(int index) {
        return bytes[index];
    }
}
