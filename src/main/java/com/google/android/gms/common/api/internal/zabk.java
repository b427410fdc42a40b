/*
 * Executor that runs each task by posting it to the given Handler, so tasks run one at a time in
 * posting order on that handler's thread.
 */
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class zabk implements Executor {
    public final Handler c;

    public zabk(Handler handler) {
        this.c = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.c.post(runnable);
    }
}
