/*
 * Holds one shared executor, built once at class initialization: two threads from a
 * NumberedThreadFactory given "GAC_Executor", fed by an unbounded queue.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.util.concurrent.NumberedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class zabj {
    public static final ExecutorService a;

    static {
        NumberedThreadFactory numberedThreadFactory = new NumberedThreadFactory("GAC_Executor");
        // With an unbounded queue the pool never grows past two threads; a third task waits in the
        // queue until one thread is free.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), numberedThreadFactory);
        // Even core threads exit after 60 idle seconds, so the pool can shrink to zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back to change pool
        // size or timeout.
        a = Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
