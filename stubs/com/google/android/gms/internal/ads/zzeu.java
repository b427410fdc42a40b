// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzeu (a byte reader); the SDK is not served here.
package com.google.android.gms.internal.ads;

// It reads zeros.
public class zzeu {
    public byte[] a;

    public zzeu() {
        this.a = new byte[0];
    }

    public zzeu(int size) {
        this.a = new byte[size];
    }

    public int I() {
        return 0;
    }

    public void E(int bytes) {
    }

    public int B() {
        return 0;
    }

    public void F(int offset, int length, byte[] target) {
    }

    public int b() {
        return 0;
    }

    public String l(int length) {
        return "";
    }

    public int J() {
        return 0;
    }

    public int M() {
        return 0;
    }

    public int G() {
        return 0;
    }

    public int h() {
        return 0;
    }

    // Read position and limit.
    public int b;
    public int c;

    public void y(int limit) {
        this.a = this.a.length < limit ? new byte[limit] : this.a;
        this.b = 0;
        this.c = limit;
    }

    public void z(int limit, byte[] data) {
        this.a = data;
        this.b = 0;
        this.c = limit;
    }

    public void D(int position) {
        this.b = position;
    }
}
