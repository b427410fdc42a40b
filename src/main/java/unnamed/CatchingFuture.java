/*
 * Future that completes with its result directly and, on a matching failure, produces a value by
 * applying the fallback, as a zzgub, to the thrown exception.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgub;

public final class CatchingFuture extends AbstractFutureBase {

    @Override
    public final void setResult(Object result) {
        this.complete(result);
    }

    @Override
    public final Object transformFailure(Object fallback, Throwable failure) {
        // fallback must be a zzgub; any other object throws ClassCastException here.
        return ((zzgub) fallback).apply(failure);
    }

    public CatchingFuture(InputFuture input, Class<?> exceptionType, Object fallback) {
        super(input, exceptionType, fallback);
    }
}
