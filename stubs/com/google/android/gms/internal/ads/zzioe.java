// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzioe (its dependency-injection preconditions); the SDK is not served here.
package com.google.android.gms.internal.ads;

public final class zzioe {
    /** A builder's required module must have been set. */
    public static <T> void b(Class<T> type, T instance) {
        if (instance == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
