// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzhcy (futures helpers); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

// No ad future is ever made, so these answer null.
public final class zzhcy {
    public static <T> T b(Throwable error) {
        return null;
    }

    public static <T> T f(Object future, Class exceptionType, Object fallback, Executor executor) {
        return null;
    }

    public static <T> T h(Object future, Object transform, Executor executor) {
        return null;
    }

    public static Object j(Future future) throws ExecutionException {
        return null;
    }

    public static Object k(Object future) {
        return null;
    }
}
