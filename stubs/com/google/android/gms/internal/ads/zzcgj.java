// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzcgj (its executors); the SDK is not served here.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

// f runs nothing: no ad work is ever queued.
public final class zzcgj {
    public static final Executor f = new Executor() {
        @Override
        public void execute(Runnable command) {
        }
    };
}
