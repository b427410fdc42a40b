// Stand-in for the billing library's internal type com.google.android.gms.internal.play_billing.zzay (the override service's binder proxy); the SDK is not served here.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;

// It only holds the binder; no call is ever made through it.
public class zzay implements zzba {
    private final IBinder remote;
    private final String descriptor;

    public zzay(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
