// Stand-in for Play services base's internal type com.google.android.gms.common.api.internal.BasePendingResult (the result of a pending API call); only the members the app's files call, no API call is ever made here.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R extends Result> {
    /** The result once it is set. */
    public Result d;

    /** Builds the failed result for a status. */
    public abstract Result a(Status status);

    /** Fails the call with the status unless a result is already set. */
    public final void b(Status status) {
        synchronized (this) {
            if (this.d == null) {
                this.d = a(status);
            }
        }
    }

    /** Releases a result that holds resources. */
    public static void f(Result result) {
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }
}
