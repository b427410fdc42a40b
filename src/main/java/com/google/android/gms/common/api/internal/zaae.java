/*
 * Subclass of zap overriding its hooks; h sets the inherited field c to true, i sets it to false,
 * and j receives a ConnectionResult together with an int.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public final class zaae extends zap {
    @Override // com.google.android.gms.common.api.internal.zap
    public final void f() {
        throw null;
    }

    @Override // com.google.android.gms.common.api.internal.zap
    public final void h() {
        this.c = true;
        throw null;
    }

    @Override // com.google.android.gms.common.api.internal.zap
    public final void i() {
        this.c = false;
        throw null;
    }

    @Override // com.google.android.gms.common.api.internal.zap
    public final void j(ConnectionResult connectionResult, int i) {
        throw null;
    }

    @Override // com.google.android.gms.common.api.internal.zap
    public final void k() {
        throw null;
    }
}
