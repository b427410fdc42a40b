// Stand-in for the consent SDK's internal type com.google.android.gms.internal.consent_sdk.zzj (the consent information); the SDK is not served here. Nothing is ever requested.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConsentEnvironment;
import unnamed.ConsentRequestParams;

public class zzj {
    public final zzjc c = new zzjc();
    public final Object e = new Object();
    public boolean h;
    public ConsentEnvironment b;
    public ConsentRequestParams i;

    public int b() {
        return 0;
    }

    public void d(boolean inProgress) {
        h = inProgress;
    }

    public boolean e() {
        return false;
    }

    public boolean f() {
        return h;
    }

    /** The holder of the shown form. */
    public static class zzjc {
        public final AtomicReference<Object> c = new AtomicReference<Object>();
    }
}
