/*
 * Implements both Api.Client and Android's ServiceConnection in one final class. Several client
 * methods answer with fixed values no matter what was called before: an empty set, a zero-length
 * feature array, zero, false and null. c and i accept their arguments and keep nothing, so no
 * state is built up between calls.
 */
package com.google.android.gms.common.api.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

import unnamed.ConnectionProgressListener;

public final class NonGmsServiceBrokerClient implements Api.Client, ServiceConnection {
    /**
     * Returns the shared immutable empty set, so a caller that tries to add to it gets an
     * UnsupportedOperationException.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final Set b() {
        return Collections.emptySet();
    }

    /**
     * Both the account accessor and the set are ignored; nothing is stored or forwarded.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final void c(IAccountAccessor iAccountAccessor, Set set) {
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final void d(String str) {
        Thread.currentThread();
        throw null;
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final void disconnect() {
        Thread.currentThread();
        throw null;
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final boolean e() {
        Thread.currentThread();
        throw null;
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final String f() {
        Preconditions.h((Object) null);
        throw null;
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final void g(BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks) {
        Thread.currentThread();
        throw null;
    }

    /**
     * The listener is dropped without being called or kept.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final void i(ConnectionProgressListener connectionProgressListener) {
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    /**
     * Fixed at false regardless of any earlier call.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final boolean j() {
        return false;
    }

    /**
     * Fixed at 0 regardless of any earlier call.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final int k() {
        return 0;
    }

    /**
     * A new zero-length array is allocated on each call, so callers never see any features and no
     * instance is shared between them.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final Feature[] l() {
        return new Feature[0];
    }

    /**
     * Callers must handle a null result here.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final String m() {
        return null;
    }

    /**
     * Fixed at false, like j.
     */
    @Override // com.google.android.gms.common.api.Api.Client
    public final boolean n() {
        return false;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }
}
