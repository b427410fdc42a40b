/*
 * Implements both zaca and zau in one class, overriding m0, which takes an int, and y0.
 */
package com.google.android.gms.common.api.internal;

public final class zabi implements zaca, zau {
    @Override // com.google.android.gms.common.api.internal.zau
    public final void m0(int i) {
        throw null;
    }

    @Override // com.google.android.gms.common.api.internal.zaca
    public final void y0() {
        throw null;
    }
}
