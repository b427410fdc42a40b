// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzbq (the form manager); the SDK is not served here. It never holds a form.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class zzbq {
    public final AtomicReference<Object> d = new AtomicReference<Object>();
    public final Executor b = Runnable::run;

    public void a() {
    }
}
