// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzbax (its ad-shield setup: b is set once under c); the SDK is not served here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.ConditionVariable;

public class zzbax {
    public static final ConditionVariable c = new ConditionVariable();
    public static Object d;
    public Boolean b;
    public final Holder a = new Holder();

    public static class Holder {
        public Context a;
    }
}
