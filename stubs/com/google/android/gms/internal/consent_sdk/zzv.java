// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzv (a consent request); the SDK is not served here, so it asks nothing.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import unnamed.ConsentEnvironment;
import unnamed.ConsentRequestParams;

public class zzv implements Runnable {
    public zzv(ConsentEnvironment environment, Activity activity, ConsentRequestParams params, zzh onSuccess, zzi onFailure) {
    }

    @Override
    public void run() {
    }
}
